/*
 * Turns a click on the info panel into an InfoPanelClickTask named "prepare", so the listener
 * callback runs in that task rather than inside onClick.
 */
package com.qihoo.ak.video.controller;

import android.view.View;

import com.qihoo.ak.thread.pool.TaskRunner;

final class InfoPanelClickListener implements View.OnClickListener {

  InfoPanelClickListener(RewardVideoController controller) {
    this.controller = controller;
  }

  final RewardVideoController controller;

  @Override public final void onClick(View v) {
    TaskRunner.submit(new InfoPanelClickTask(this, "prepare", v));
  }
}
