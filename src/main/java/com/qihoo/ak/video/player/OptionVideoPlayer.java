/*
 * Builds a player with a MiniControllerView, taking autoplay and sound from the option, then
 * prepares the video and registers with PlayerManager.
 */
package com.qihoo.ak.video.player;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.video.controller.MiniControllerView;
import com.qihoo.ak.video.media.AkVideoPlayerImpl;
import com.qihoo.ak.video.media.PlayerManager;

public final class OptionVideoPlayer extends AkVideoPlayerImpl {
    public OptionVideoPlayer(@NonNull Context context, String videoPath, AkVideoOption option) {
        super(context);
        setVideoPath(videoPath);
        setController(new MiniControllerView(context));
        // The option is dereferenced here with no null fallback.
        setAutoPlay(option.isAutoPlay());
        setSoundOn(option.isSound());
        prepareVideo();
        PlayerManager.getInstance().register(this);
    }
}
