/*
 * Forwards any click on the view it is set on to the ControllerView's toggleControls, ignoring
 * which view was clicked.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

final class IconClickListener implements View.OnClickListener {
    private final ControllerView controller;

    IconClickListener(ControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggleControls();
    }
}
