/*
 * Passes splash view events on to the host's SplashAdListener held by the owning SplashDataImpl,
 * checking for null on every call because the listener may be set at any time. Close is the one
 * event that is also reported through AdEventReporter.
 */
package com.qihoo.ak.ad.response.impl;

import android.view.View;

import androidx.annotation.Nullable;

import com.qihoo.ak.ad.listener.SplashEventListener;
import com.qihoo.ak.report.AdEventReporter;

final class SplashEventRelay implements SplashEventListener {

    private SplashDataImpl splashData;

    SplashEventRelay(SplashDataImpl splashData) {
        this.splashData = splashData;
    }

    @Override
    public void onAdShow(View view) {
        if (splashData.splashListener != null) {
            splashData.splashListener.onAdShow(view);
        }
    }

    @Override
    public void onAdClose(View view) {
        if (splashData.splashListener != null) {
            splashData.splashListener.onAdClose(view);
        }
        // The close report is sent whether or not a host listener exists, after the host callback
        // returns.
        AdEventReporter.reportClose(splashData.adData);
    }

    @Override
    public void onAdSkip(@Nullable View view) {
        // view may be null for a skip, and it is passed on unchanged.
        if (splashData.splashListener != null) {
            splashData.splashListener.onAdSkip(view);
        }
    }

    @Override
    public void onAdClick(View view) {
        if (splashData.splashListener != null) {
            splashData.splashListener.onAdClick(view);
        }
    }
}
