/*
 * Reports video start and completion for a splash ad through AdEventReporter, using the owning
 * SplashDataImpl's adData. Nothing is forwarded to the host listener, and totalLength is ignored.
 */
package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.ad.listener.SplashVideoListener;
import com.qihoo.ak.report.AdEventReporter;

final class SplashVideoRelay implements SplashVideoListener {

    private SplashDataImpl splashData;

    SplashVideoRelay(SplashDataImpl splashData) {
        this.splashData = splashData;
    }

    @Override
    public void onVideoStart(int totalLength) {
        AdEventReporter.reportVideoStart(splashData.adData);
    }

    @Override
    public void onVideoCompleted(int totalLength) {
        AdEventReporter.reportVideoComplete(splashData.adData);
    }
}
