package com.qihoo.ak.video.player;

import com.qihoo.ak.video.media.PlayerCallback;

final class EarlyExitTask implements Runnable {
    private NativeAutoPlayVideoPlayer player;

    EarlyExitTask(NativeAutoPlayVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        // Only unfinished playback is stopped and reported. The callback is read before
        // releasePlayer().
        if (!player.isFinished()) {
            PlayerCallback callback = player.getPlayerCallback();
            player.releasePlayer();
            callback.onEvent("提前退出");
        }
    }
}
