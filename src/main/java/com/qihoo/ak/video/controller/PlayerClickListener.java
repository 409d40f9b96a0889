/*
 * Forwards any click on the view it is set on to the ControllerView's toggleControls; the clicked
 * view is ignored.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

final class PlayerClickListener implements View.OnClickListener {
    private final ControllerView controller;

    PlayerClickListener(ControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggleControls();
    }
}
