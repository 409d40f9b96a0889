/*
 * Shows the countdown with the full duration when status 3 follows status 2 or 8, attaching the
 * button the first time.
 */
package com.qihoo.ak.video.controller;

import com.qihoo.ak.log.Logger;

final class StartStatusRunnable implements Runnable {
  StartStatusRunnable(RewardVideoController controller) {
    this.controller = controller;
  }

  private RewardVideoController controller;

  @Override public final void run() {
    Logger.debug("RewardVideoPlayerController change2StartStatue  "
        + controller.player.getDuration() + "ms");
    // Full seconds, truncated: a 15000 ms duration gives "15秒".
    controller.countdownButton.setLabel((controller.player.getDuration() / 1000) + "秒");
    // 首次显示时添加倒计时按钮
    if (controller.countdownButton.getParent() == null) {
      controller.rootLayout.addView(controller.countdownButton);
    }
  }
}
