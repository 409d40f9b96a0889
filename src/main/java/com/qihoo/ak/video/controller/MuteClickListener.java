package com.qihoo.ak.video.controller;

import android.view.View;

import com.qihoo.ak.video.player.AdVideoPlayer;

final class MuteClickListener implements View.OnClickListener {
  MuteClickListener(RewardVideoController controller) {
    this.controller = controller;
  }

  private RewardVideoController controller;
  /**
   * Flips soundOn, then updates both the toggle and the player. The player must be an AdVideoPlayer
   * for the cast.
   */
  @Override public final void onClick(View v) {
    controller.soundOn = !controller.soundOn;
    controller.muteToggle.updateState(controller.soundOn);

    ((AdVideoPlayer) controller.getPlayer()).setSoundOn(controller.soundOn);
  }
}
