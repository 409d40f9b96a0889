/*
 * Posted for state 8: cancels any queued auto-hide, then switches to the idle layout.
 */
package com.qihoo.ak.video.controller;

final class ShowIdleTask implements Runnable {
    private ControllerView owner;

    ShowIdleTask(ControllerView controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.handler.removeCallbacks(owner.autoHideTask);
        owner.showIdleState();
    }
}
