/*
 * Records where a touch went down and came up on the controller, then passes every event to the
 * controller's gesture detector. The down point is later reported to the listener as the click
 * position.
 */
package com.qihoo.ak.video.controller;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

final class ControllerTouchListener implements View.OnTouchListener {
  ControllerTouchListener(RewardVideoController controller) {
    this.controller = controller;
  }

  private RewardVideoController controller;

  @Override public final boolean onTouch(View v, MotionEvent event) {

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      controller.touchDownPoint = new Point((int) event.getX(), (int) event.getY());
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      controller.touchUpPoint = new Point((int) event.getX(), (int) event.getY());
    }

    // When this returns true, the view's own touch handling, and so its click listener, does not
    // see the event.
    return controller.gestureDetector.onTouchEvent(event);
  }
}
