/*
 * Toggles sound for the reward video, keeping the controller's soundOn flag, the mute toggle view
 * and the player in step.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

final class MuteClickListener implements View.OnClickListener {
  MuteClickListener(RewardVideoController controller) {
    this.controller = controller;
  }

  private RewardVideoController controller;
  /**
   * Flips soundOn, then updates both the toggle and the player.
   */
  @Override public final void onClick(View v) {
    controller.soundOn = !controller.soundOn;
    controller.muteToggle.updateState(controller.soundOn);

    // Precondition: getPlayer() must be non-null whenever the toggle is tapped.
    controller.getPlayer().setSoundOn(controller.soundOn);
  }
}
