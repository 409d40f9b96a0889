/*
 * Task submitted at the end of bindAd under the name "ad_show". When a listener is present, it
 * calls onReady once the task runs.
 */
package com.qihoo.ak.video.controller;

import com.qihoo.ak.task.base.PriorityTask;

final class ShowAdTask extends PriorityTask {
  ShowAdTask(RewardVideoController controller, String className) {
    super(className, 99);
    this.controller = controller;
  }

  private RewardVideoController controller;

  @Override public final Object call() {
    if (controller.hasListener()) {
      controller.playerListener.onReady();
    }
    return null;
  }
}
