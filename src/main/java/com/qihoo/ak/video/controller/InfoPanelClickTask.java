/*
 * Task submitted on an info panel click. When the controller has a listener, it reports an ad
 * click with the clicked view and the latest touch-down point.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

import com.qihoo.ak.task.base.PriorityTask;

final class InfoPanelClickTask extends PriorityTask {

  InfoPanelClickTask(InfoPanelClickListener parent, String className, View v) {
    super(className, 99);
    this.parent = parent;
    this.view = v;
  }

  private InfoPanelClickListener parent;
  private View view;

  @Override public final Object call() {
    if (parent.controller.hasListener()) {
      // touchDownPoint comes from the last ACTION_DOWN and stays null if none has arrived.
      parent.controller.playerListener.onAdClick(view, parent.controller.touchDownPoint);
    }
    return null;
  }
}
