/*
 * Posted for state 4: cancels any pending auto-hide and shows only the center icon, hiding the
 * poster, the more label and the bottom controls. The loading, tip and right more labels keep
 * whatever visibility they had.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

final class ShowPlayHintTask implements Runnable {
    private ControllerView owner;

    ShowPlayHintTask(ControllerView controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.handler.removeCallbacks(owner.autoHideTask);
        owner.centerIcon.setVisibility(View.VISIBLE);
        owner.moreText.setVisibility(View.GONE);
        owner.posterView.setVisibility(View.INVISIBLE);
        owner.playIcon.setVisibility(View.INVISIBLE);
        owner.lockIcon.setVisibility(View.INVISIBLE);
        owner.currentTimeText.setVisibility(View.INVISIBLE);
        owner.durationText.setVisibility(View.INVISIBLE);
        owner.seekBar.setVisibility(View.INVISIBLE);
    }
}
