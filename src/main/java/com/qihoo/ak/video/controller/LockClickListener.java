/*
 * Forwards any click on the view it is set on to the ControllerView's toggleLock; the clicked view
 * is ignored.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

final class LockClickListener implements View.OnClickListener {
    private final ControllerView controller;

    LockClickListener(ControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggleLock();
    }
}
