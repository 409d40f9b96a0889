/*
 * Shows the countdown view for a splash ad and closes the ad when the countdown reaches zero.
 * start creates or reuses the CountdownView, gives it the skip listener and the duration, and
 * records the total and displayed durations. tick maps a play position to a displayed value,
 * updates the view and fires onAdClose once that value is zero.
 */
package com.qihoo.ak.view.splash;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.view.ProgressView;
import com.qihoo.ak.ad.listener.SplashEventListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.view.splash.builder.CountdownBuilder;
import com.qihoo.ak.view.splash.countdown.CountdownView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告倒计时控制器
 * <p>
 */
public final class SplashCountdownController implements CountdownBuilder {

    public SplashCountdownController(RelativeLayout adContainer) {
        container = adContainer;
    }

    @Override
    public final CountdownBuilder setEventListener(@NonNull SplashEventListener events) {
        eventListener = events;
        return this;
    }

    public final void start(int duration) {
        if (mProgressView == null) {
            mProgressView = new CountdownView(container.getContext());
        }
        mProgressView.setClickListener(mSkipListener);
        totalDuration = duration;
        displayDuration = mProgressView.setDuration(duration);
        // 如果返回的倒计时, 比总时间还要大(或不大于0), 则使用总时间
        if (displayDuration > totalDuration || displayDuration <= 0) {
            displayDuration = duration;
        }
        mProgressView.setContainer(container);
    }

    /**
     * 刷新下倒计时
     *
     * @param playPosition 当前开屏广告的播放进度
     */
    public final void tick(int playPosition) {
        // 剩余进度
        int remain = totalDuration - playPosition;
        // 如果广告报倒计时时间, 与广告进度时间不一致, 则做对应处理
        remain = displayDuration - remain;

        // 跳过前不会有负数显示
        if (remain < 0) {
            return;
        }

        if (mProgressView == null) {
            return;
        }
        // Example: with totalDuration 5000 and displayDuration 3000, playPosition 1000 gives 3000
        // - 4000 = -1000 and returns above. playPosition 2000 gives 3000 - 3000 = 0, which updates
        // the view to 0 and closes the ad.
        mProgressView.updateProgress(remain);

        // 如果超过广告倒计时时长, 则关闭广告
        if (remain > 0) {
            return;
        }
        // closed makes onAdClose fire at most once, even if several ticks land on zero.
        if (closed.compareAndSet(false, true)) {
            if (eventListener != null) {
                eventListener.onAdClose(container);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////

    SplashEventListener eventListener;
    /**
     * adData is set by SplashAdBuilder.setAdData and eventListener through setEventListener;
     * SkipClickListener reads both when the skip control is tapped.
     */
    AdInfo adData;
    RelativeLayout container;
    private int displayDuration;
    private int totalDuration;
    private AtomicBoolean closed = new AtomicBoolean(false);
    private View.OnClickListener mSkipListener = new SkipClickListener(this);

    private ProgressView mProgressView;
}
