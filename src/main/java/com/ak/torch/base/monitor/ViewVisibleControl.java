/*
 * Turns the on/off reports of a ViewVisibleMonitor into a single "shown long enough" event. Each
 * onShow restarts a countdown of duration milliseconds on mTimeHandler. If the countdown
 * completes, the listener hears onAdRootViewShow once and the timer is spent; an onGone before
 * then cancels it and reports onAdRootViewGone. start, stop and reset only forward to the monitor,
 * while destroy also disarms the timer.
 */
package com.ak.torch.base.monitor;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.ak.torch.base.log.AkLogUtils;

/**
 * 监听view的显示控制
 */
public class ViewVisibleControl {

    //监听器
    private ViewVisibleMonitor mMonitor;

    volatile Runnable mTimerRunnable;
    /**
     * Bound to the looper of the thread that builds the control, and the timer and
     * onAdRootViewShow run there; that thread needs a Looper, or construction throws.
     */
    Handler mTimeHandler = new Handler();

    private ViewVisibleControl(View view, onAdVisibleChangedListener listener, float area, long delayMillis, long duration) {

        // The timer fires once and then nulls itself. After that, onShow and onGone no longer do
        // anything, and a run posted again meanwhile, or after destroy, finds it null.
        mTimerRunnable = new Runnable() {
            @Override
            public void run() {
                if (mTimerRunnable == null) return;
                listener.onAdRootViewShow(view);
                mTimerRunnable = null;
            }
        };

        mMonitor = ViewVisibleMonitor.create(view, area, delayMillis, new ViewVisibleMonitor.ViewVisibilityCallback() {

            @Override
            public void onShow() {
                AkLogUtils.debug("ViewVisibleControl  :  onShow");
                // Read once, since the timer may clear it meanwhile on its own thread.
                Runnable timer = mTimerRunnable;
                if (timer != null) {
                    mTimeHandler.removeCallbacks(timer);
                    // Removing before posting keeps a single pending timer across repeated shows.
                    // With duration 1000, a show at 0 ms, a gone at 600 ms and a show at 900 ms
                    // fire the listener at 1900 ms.
                    mTimeHandler.postDelayed(timer, duration);
                }
            }

            @Override
            public void onGone() {
                AkLogUtils.debug("ViewVisibleControl  :  onGone");
                // Gone is reported only while the timer is still armed, that is, before the show
                // event has fired.
                if (mTimerRunnable != null) {
                    mTimeHandler.removeCallbacks(mTimerRunnable);
                    listener.onAdRootViewGone(view);
                }
            }

        });

    }

    public void destroy() {
        // A timer still pending then does nothing, so the listener hears nothing after destroy.
        mTimerRunnable = null;
        if (mMonitor != null) {
            mMonitor.destroy();
            mMonitor = null;
        }
    }

    /**
     * Clears the monitor's last state and its pending check; the timer is untouched.
     */
    public void reset() {
        if (mMonitor != null) {
            mMonitor.reset();
        }
    }

    public void start() {
        if (mMonitor != null) {
            mMonitor.start();
        }
    }

    public void stop() {
        if (mMonitor != null) {
            mMonitor.stop();
        }
    }

    public static Builder builder(@NonNull View view) {
        return new Builder(view);
    }

    public static class Builder {
        public Builder(@NonNull View view) {
            this.view = view;
        }

        private onAdVisibleChangedListener listener;
        /**
         * Fraction of the view's measured area that must be visible, so 0.5 means more than half.
         */
        private float area = 0.5f;
        /**
         * Milliseconds the view must stay visible before the show event.
         */
        private long duration = 1000;
        private long delayMillis = ViewVisibleMonitor.DELAY_MILLIS;  //监听间隔时间
        private View view;

        public ViewVisibleControl build() {
            // A missing listener becomes a no-op one, so the timer and gone handling need no null
            // checks.
            if (listener == null) {
                listener = new onAdVisibleChangedListener() {
                    @Override
                    public void onAdRootViewShow(@NonNull View view) {

                    }

                    @Override
                    public void onAdRootViewGone(@NonNull View view) {

                    }
                };
            }
            ViewVisibleControl monitor = new ViewVisibleControl(view, listener, area, delayMillis, duration);
            return monitor;
        }

        public Builder setAdShowListener(@NonNull onAdVisibleChangedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setArea(float area) {
            this.area = area;
            return this;
        }

        public Builder setDelayMillis(long delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

    }
}
