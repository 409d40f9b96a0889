package com.qihoo.ak.video.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * The layer over a player: it hears the player's states and, while its progress timer runs, ticks
 * twice a second on the main thread.
 */
public abstract class BasePlayerController extends RelativeLayout {
    public AkVideoPlayerImpl player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The next tick is queued first, so that a tick that stops the timer stops it.
            handler.postDelayed(this, 500);
            onProgressTick();
        }
    };

    public BasePlayerController(Context context) {
        super(context);
    }

    public AkVideoPlayerImpl getPlayer() {
        return player;
    }

    protected void startProgressTimer() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    protected void stopProgressTimer() {
        handler.removeCallbacks(tick);
    }

    protected abstract void onPlayStateChanged(int state);

    protected abstract void onProgressTick();

    protected abstract void onReset();
}
