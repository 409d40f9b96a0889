package com.qihoo.ak.video.controller;

import android.view.View;

import com.qihoo.ak.log.Logger;

final class UiRefreshRunnable implements Runnable {
  UiRefreshRunnable(RewardVideoController controller, boolean isStop) {
    this.controller = controller;
    this.isStop = isStop;
  }

  private RewardVideoController controller;
  private boolean isStop;
  @Override public final void run() {
    Logger.debug("RewardVideoPlayerController runOnMainThread uiRefresh isStop : "
        + isStop);
    // On stop, hide the toggle, show the poster and replay button, and turn the countdown into a
    // clickable "关闭". Resume leaves the countdown alone; the next progress tick makes it
    // unclickable.
    if (isStop) {
      controller.muteToggle.setVisibility(View.GONE);
      controller.coverImage.setVisibility(View.VISIBLE);
      controller.replayButton.setVisibility(View.VISIBLE);
      controller.countdownButton.setLabel("关闭");
      controller.countdownButton.setClickable(true);
    } else {
      controller.muteToggle.setVisibility(View.VISIBLE);
      controller.coverImage.setVisibility(View.GONE);
      controller.replayButton.setVisibility(View.GONE);
    }
  }
}
