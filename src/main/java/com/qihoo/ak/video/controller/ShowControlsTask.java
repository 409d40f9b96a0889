/*
 * Posted for state 3: cancels any queued auto-hide, then refreshControls shows the controls and
 * queues a fresh one.
 */
package com.qihoo.ak.video.controller;

final class ShowControlsTask implements Runnable {
    private ControllerView owner;

    ShowControlsTask(ControllerView controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.handler.removeCallbacks(owner.autoHideTask);
        owner.refreshControls();
    }
}
