/*
 * Runnable that loads the poster image at the given address into the controller's posterView
 * through ImageLoader.
 */
package com.qihoo.ak.video.controller;

import com.qihoo.ak.imageloader.ImageLoader;

final class LoadPosterTask implements Runnable {
    private final ControllerView controller;
    private final String posterUrl;

    LoadPosterTask(ControllerView controller, String posterUrl) {
        this.controller = controller;
        this.posterUrl = posterUrl;
    }

    @Override
    public void run() {
        // posterView is read when the task runs, not when it is built.
        ImageLoader.load(posterUrl, controller.posterView);
    }
}
