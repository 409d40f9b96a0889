package com.qihoo.ak.video.controller;

import android.view.View;

final class ReplayClickListener implements View.OnClickListener {
  ReplayClickListener(RewardVideoController controller) {
    this.controller = controller;
  }

  private RewardVideoController controller;
  /**
   * Does nothing without a player. Otherwise it replays the finished video: it restores the
   * playing UI, clears finished, releases the player and starts it again from the beginning.
   */
  @Override public final void onClick(View v) {
    if (controller.getPlayer() != null) {
      controller.refreshUi(false);
      controller.finished = false;
      controller.getPlayer().releasePlayer();
      controller.getPlayer().startPlay();
    }
  }
}
