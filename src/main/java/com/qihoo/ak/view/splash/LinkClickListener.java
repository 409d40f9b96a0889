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
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.eventListener != null) {
            owner.eventListener.onAdClick(owner.mRootView);
        }

        ClickDispatcher.dispatchClick(owner.adData);
        // No touch point is tracked, so -999 is sent for both coordinates.
        AdEventReporter.reportClick(owner.adData, -999, -999);
    }

    ///////////////////////////////////////////////////////////////////////////////////////

    private SplashAdBuilder owner;
}
