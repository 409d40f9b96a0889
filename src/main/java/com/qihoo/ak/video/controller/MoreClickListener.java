/*
 * Forwards any click on its view to the ControllerView's pausePlayback; the view passed in is not
 * used.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    private final ControllerView controller;

    MoreClickListener(ControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.pausePlayback();
    }
}
