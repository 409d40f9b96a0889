/*
 * Posted for state -1: shows the tip label over the poster and hides the loading label, center
 * column, play icon and bottom controls. Unlike the other posted tasks, it leaves any queued
 * autoHideTask and the right more label untouched.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

final class ShowTipTask implements Runnable {
    private ControllerView owner;

    ShowTipTask(ControllerView controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.tipText.setVisibility(View.VISIBLE);
        owner.loadingText.setVisibility(View.INVISIBLE);
        owner.centerIcon.setVisibility(View.INVISIBLE);
        owner.moreText.setVisibility(View.GONE);
        owner.posterView.setVisibility(View.VISIBLE);
        owner.playIcon.setVisibility(View.INVISIBLE);
        owner.lockIcon.setVisibility(View.INVISIBLE);
        owner.currentTimeText.setVisibility(View.INVISIBLE);
        owner.durationText.setVisibility(View.INVISIBLE);
        owner.seekBar.setVisibility(View.INVISIBLE);
    }
}
