/*
 * Sits between the splash content and the manager's state listener. It relays progress and close
 * events to that listener when one is set, and reports a show on every progress event. The
 * manager's firstShow flag marks only the first report as true.
 */
package com.qihoo.ak.view.splash;

import com.qihoo.ak.report.AdEventReporter;

final class SplashStateForwarder implements SplashContentManager.SplashStateListener {

    SplashStateForwarder(SplashContentManager manager) {
        mManager = manager;
    }

    @Override
    public final void onProgress(int eclipsedTime) {
        if (mManager.mStateListener != null) {
            mManager.mStateListener.onProgress(eclipsedTime);
        }

        // 上报展示事件
        if (mManager.firstShow.compareAndSet(true, false)) {
            AdEventReporter.reportShow(mManager.mAdData, true);
        } else {
            AdEventReporter.reportShow(mManager.mAdData, false);
        }
    }

    @Override
    public final void onClose(int playPosition) {
        if (mManager.mStateListener != null) {
            mManager.mStateListener.onClose(playPosition);
        }
    }

    //////////////////////////////////////////////////////////////////////////////

    private SplashContentManager mManager;
}
