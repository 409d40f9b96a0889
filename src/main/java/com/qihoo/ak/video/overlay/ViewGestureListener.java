package com.qihoo.ak.video.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on the ad's info panel counts as its click.
 */
public final class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final AdInfoPanel panel;

    public ViewGestureListener(AdInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return panel.performClick();
    }
}
