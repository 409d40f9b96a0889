/*
 * Builds a reward-ad player in its public constructor. It sets the video path, creates a
 * RewardVideoController bound to the ad, sequence number and listener, installs that controller,
 * starts playback and registers with PlayerManager.
 */
package com.qihoo.ak.video.player;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.video.controller.RewardVideoController;
import com.qihoo.ak.video.listener.VideoPlayerListener;
import com.qihoo.ak.video.media.AkVideoPlayerImpl;
import com.qihoo.ak.video.media.PlayerManager;

public final class AdVideoPlayer extends AkVideoPlayerImpl {
    private RewardVideoController controller;

    /**
     * Only reached through this(context) from the public constructor.
     */
    private AdVideoPlayer(@NonNull Context context) {
        super(context);
    }

    public final RewardVideoController getController() {
        return controller;
    }

    public AdVideoPlayer(@NonNull Activity context, String videoPath, AdInfo ad, int seq, VideoPlayerListener listener) {
        this(context);
        setVideoPath(videoPath);
        controller = new RewardVideoController(context);
        controller.bindAd(context, ad, seq, listener);
        setController(controller);
        // Playback starts inside the constructor, after the controller is set.
        startPlay();
        PlayerManager.getInstance().register(this);
    }
}
