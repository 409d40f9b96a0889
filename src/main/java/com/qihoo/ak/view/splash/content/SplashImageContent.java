/*
 * The setters store the ad, the listeners and the click target before show(). show() starts the
 * image load and the clock, reports the show and posts the first tick. Each tick in run() works
 * out the time left from the start time and reposts itself.
 */
package com.qihoo.ak.view.splash.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.view.SplashContent;
import com.qihoo.ak.ad.listener.SplashEventListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.imageloader.ImageLoader;
import com.qihoo.ak.view.splash.SplashContentManager.SplashStateListener;

/**
 * A splash's image, shown for the ad's duration: the state listener hears the length once, then
 * the time left four times a second until it reaches 0 or the image leaves the window.
 */
public final class SplashImageContent implements SplashContent, Runnable {
    private final ImageView imageView;
    /**
     * Tied to the main looper, so every tick runs on the UI thread, where the view and the
     * listeners are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashEventListener eventListener;
    private SplashStateListener stateListener;
    private AdInfo adInfo;
    private int totalMs;
    private long startTime;

    public SplashImageContent(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
    }

    @Override
    public void setEventListener(@NonNull SplashEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setSplashConfig(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setContainer(RelativeLayout container) {
        // Full width with the height left to the image; adjustViewBounds lets that height follow
        // the picture's aspect.
        container.addView(imageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }

    @Override
    public void setStateListener(SplashStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void show() {
        ImageLoader.load(adInfo.extra.contentImg, imageView);
        // The duration is read as whole milliseconds from text; a value that is not an integer
        // makes parseInt throw out of show().
        totalMs = Integer.parseInt(adInfo.extra.duration);
        // uptimeMillis does not follow wall-clock changes, so setting the clock neither shortens
        // nor stretches the countdown.
        startTime = SystemClock.uptimeMillis();
        if (eventListener != null) {
            eventListener.onAdShow(imageView);
        }
        if (stateListener != null) {
            stateListener.onProgress(totalMs);
        }
        handler.post(this);
    }

    @Override
    public void run() {
        // Example: totalMs 5000 with 1300 ms gone gives 3700; past the end it clamps to 0, which
        // becomes the last tick reported.
        int remaining = (int) Math.max(0, totalMs - (SystemClock.uptimeMillis() - startTime));
        if (stateListener != null) {
            stateListener.onClose(remaining);
        }
        // A detached image stops the ticks, so a removed splash leaves none pending.
        if (remaining > 0 && imageView.isAttachedToWindow()) {
            handler.postDelayed(this, 250);
        }
    }
}
