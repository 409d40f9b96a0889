/*
 * Handles a tap on the countdown's skip control: it tells the controller's event listener about
 * the skip, passing the ad container, then reports the skip for the controller's ad data.
 */
package com.qihoo.ak.view.splash;

import android.view.View;

import com.qihoo.ak.report.AdEventReporter;

final class SkipClickListener implements View.OnClickListener {

    SkipClickListener(SplashCountdownController controller) {
        mController = controller;
    }

    /**
     * The skip is reported even when no listener is set.
     */
    @Override
    public final void onClick(View v) {
        // 点击跳过回调
        if (mController.eventListener != null) {
            mController.eventListener.onAdSkip(mController.container);
        }

        // 点击跳过上报
        AdEventReporter.reportSkip(mController.adData);
    }

    ///////////////////////////////////////////////////////////////////////////////////////

    private SplashCountdownController mController;
}
