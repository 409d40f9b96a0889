/*
 * Makes the countdown button unclickable. Each changed progress tick posts it, so closing stays
 * off while the countdown runs.
 */
package com.qihoo.ak.video.controller;

final class HideCloseRunnable implements Runnable {
  HideCloseRunnable(RewardVideoController controller) {
    this.controller = controller;
  }

  private RewardVideoController controller;

  @Override public final void run() {
    controller.countdownButton.setClickable(false);
  }
}
