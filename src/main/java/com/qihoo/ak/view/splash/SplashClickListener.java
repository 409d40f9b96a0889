/*
 * Handles taps on the splash content. Unless click-rect mode is on, it notifies the manager's
 * event listener with the root view, dispatches the click for the manager's ad data and reports
 * it.
 */
package com.qihoo.ak.view.splash;

import android.view.View;

import com.qihoo.ak.click.ClickDispatcher;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.report.AdEventReporter;

final class SplashClickListener implements View.OnClickListener {

    SplashClickListener(SplashContentManager manager) {
        mManager = manager;
    }

    @Override
    public final void onClick(View v) {
        // 点击区域模式下图片不可点击, 只有跳转按钮可点击
        if(SdkConfig.INSTANCE.clickRect){
           return;
        }

        // The listener is optional; dispatch and reporting run either way.
        if (mManager.mEventListener != null) {
            mManager.mEventListener.onAdClick(mManager.mRootView);
        }

        // 广告点击
        ClickDispatcher.dispatchClick(mManager.mAdData);
        AdEventReporter.reportClick(mManager.mAdData, -999, -999);
    }

    //////////////////////////////////////////////////////////////////////////////////////

    private SplashContentManager mManager;
}
