/*
 * Forwards any click on the view it is set on to the ControllerView's startPlayback; the clicked
 * view itself is not used.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

final class CenterClickListener implements View.OnClickListener {
    private final ControllerView controller;

    CenterClickListener(ControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.startPlayback();
    }
}
