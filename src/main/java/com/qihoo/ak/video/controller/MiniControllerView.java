/*
 * Drives only the progress timer and has no views of its own. State 3 starts the timer; states 4,
 * 6, 7 and 8 and onReset stop it, and other states change nothing.
 */
package com.qihoo.ak.video.controller;

import android.content.Context;

import com.qihoo.ak.video.media.BasePlayerController;

public final class MiniControllerView extends BasePlayerController {
    public MiniControllerView(Context context) {
        super(context);
    }

    @Override
    protected final void onPlayStateChanged(int i) {
        switch (i) {
            case 3:
                startProgressTimer();
                return;
            case 4:
            case 6:
            case 7:
            case 8:
                stopProgressTimer();
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onReset() {
        stopProgressTimer();
    }

    /**
     * Ticks are ignored; the timer runs but updates nothing here.
     */
    @Override
    protected final void onProgressTick() {
    }
}
