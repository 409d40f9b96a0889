/*
 * The setters store the ad, the options, the listeners, the container and the click target; show()
 * builds the player, adds it to the container and waits for the player's callbacks. onVideoStart
 * sets started, relays the start, reports the show and begins the ticks in run(); completion and
 * errors go through end(), which stops the ticks and sends 0. The started flag tells an early
 * failure apart from one during playback.
 */
package com.qihoo.ak.view.splash.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.view.SplashContent;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.SplashEventListener;
import com.qihoo.ak.ad.listener.SplashVideoListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.download.ResourceDownloadTask;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.video.player.OptionVideoPlayer;
import com.qihoo.ak.view.splash.SplashContentManager.SplashStateListener;

/**
 * A splash's video, played from the cache: the state listener hears the video's length when it
 * starts, then the time left twice a second, and 0 when it ends or fails; a video that fails
 * before it starts closes the splash.
 */
public final class SplashVideoContent implements SplashContent, AkVideoListener, Runnable {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RelativeLayout container;
    private OptionVideoPlayer player;
    private View.OnClickListener clickListener;
    private SplashEventListener eventListener;
    private SplashStateListener stateListener;
    private SplashVideoListener videoListener;
    private AkVideoOption videoOption;
    private AdInfo adInfo;
    /**
     * Set once playback has begun, and never cleared.
     */
    private boolean started;

    public SplashVideoContent(Context context) {
        this.context = context;
    }

    public void setVideoOption(AkVideoOption option) {
        videoOption = option;
    }

    public void setVideoListener(SplashVideoListener listener) {
        videoListener = listener;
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
        this.container = container;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setStateListener(SplashStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void show() {
        // The player gets the path ResourceDownloadTask.cachePath gives for the video; with no
        // option set, it plays with the sound off.
        player = new OptionVideoPlayer(context, ResourceDownloadTask.cachePath(adInfo.extra.video),
                videoOption != null ? videoOption : AkVideoOption.builder().setSound(false).build());
        player.setVideoListener(this);
        player.setOnClickListener(clickListener);
        // Height follows the ad's aspect at screen width: a 1080 px wide screen and a 720×1280 ad
        // give 1080*1280/720 = 1920 px; an ad width of 0 fills the container instead.
        int height = adInfo.extra.width > 0 ? context.getResources().getDisplayMetrics().widthPixels * adInfo.extra.height / adInfo.extra.width
                : RelativeLayout.LayoutParams.MATCH_PARENT;
        // The container comes from setContainer, which must run before show().
        container.addView(player, RelativeLayout.LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public void run() {
        if (stateListener != null) {
            // Time left is the duration minus the position, floored at 0; the tick reposts every
            // 500 ms only while the player is playing, so a pause ends the ticks.
            stateListener.onClose(Math.max(0, player.getDuration() - player.getCurrentPosition()));
        }
        if (player.isPlaying()) {
            handler.postDelayed(this, 500);
        }
    }

    @Override
    public void onVideoStart(int totalLength) {
        started = true;
        if (videoListener != null) {
            videoListener.onVideoStart(totalLength);
        }
        if (eventListener != null) {
            eventListener.onAdShow(player);
        }
        if (stateListener != null) {
            stateListener.onProgress(totalLength);
        }
        // The first tick runs at once; after that, run() keeps itself going.
        handler.post(this);
    }

    @Override
    public void onVideoCompleted(int totalLength) {
        if (videoListener != null) {
            videoListener.onVideoCompleted(totalLength);
        }
        // Completion and later errors share end(), so the state listener hears 0 either way.
        end();
    }

    @Override
    public void onVideoError(int code, String message) {
        // Before the start there is no countdown to run out: the splash closes at once.
        if (!started && eventListener != null) {
            // The close carries no view, and returning skips end(); with no event listener, an
            // early error falls through to end() instead.
            eventListener.onAdClose(null);
            return;
        }
        end();
    }

    private void end() {
        // Pending ticks are removed first, so no stale time arrives after the 0.
        handler.removeCallbacks(this);
        if (stateListener != null) {
            stateListener.onClose(0);
        }
    }

    @Override
    public void onVideoLoad() {
    }

    @Override
    public void onVideoPaused(int position) {
    }

    @Override
    public void onVideoContinue(int position) {
    }
}
