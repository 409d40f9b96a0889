/*
 * Closes the reward video when its view is clicked, by handing off to the controller's
 * closePlayer.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  BackClickListener(RewardVideoController controller) {
    this.controller = controller;
  }

  private RewardVideoController controller;
  @Override public final void onClick(View v) {
    controller.closePlayer();
  }
}
