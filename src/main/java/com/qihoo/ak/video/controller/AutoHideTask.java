/*
 * Runs one second after refreshControls shows the controls. It clears controlsVisible, then
 * refreshes, which hides the controls without queuing another run.
 */
package com.qihoo.ak.video.controller;

import com.qihoo.ak.log.Logger;

final class AutoHideTask implements Runnable {
    private ControllerView owner;

    AutoHideTask(ControllerView controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.controlsVisible = false;
        Logger.debug("videoPlayer  mUiRunnable  showController");
        owner.refreshControls();
    }
}
