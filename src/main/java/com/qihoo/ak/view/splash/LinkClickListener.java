package com.qihoo.ak.view.splash;

import android.view.View;

import com.qihoo.ak.click.ClickDispatcher;
import com.qihoo.ak.report.AdEventReporter;

/**
 * Click handler for the link button shown when the click rect is on (AkSDK.setClickRect). The
 * host is notified before dispatch and reporting.
 */
final class LinkClickListener implements View.OnClickListener {

    LinkClickListener(SplashAdBuilder owner) {
        ownerManager = owner;
    }

    @Override
    public final void onClick(View v) {
        if (ownerManager.eventListener != null) {
            ownerManager.eventListener.onAdClick(ownerManager.mRootView);
        }

        ClickDispatcher.dispatchClick(ownerManager.adData);
        // No touch point is tracked, so -999 is sent for both coordinates.
        AdEventReporter.reportClick(ownerManager.adData, -999, -999);
    }

    ///////////////////////////////////////////////////////////////////////////////////////

    private SplashAdBuilder ownerManager;
}
