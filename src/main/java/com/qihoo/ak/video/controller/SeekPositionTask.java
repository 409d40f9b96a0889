/*
 * Runnable that moves the controller's seek bar to one position and writes that position,
 * formatted by ControllerView.formatTime, to the current-time text.
 */
package com.qihoo.ak.video.controller;

final class SeekPositionTask implements Runnable {
    private final ControllerView controller;
    private final int position;

    SeekPositionTask(ControllerView controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void run() {
        // Both calls touch views, so the task belongs on the main thread.
        controller.seekBar.setProgress(position);
        controller.currentTimeText.setText(ControllerView.formatTime(position));
    }
}
