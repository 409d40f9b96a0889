/*
 * Sits between the video player and UnifiedDataImpl. Each callback is first passed to the host's
 * mAkVideoListener when one is set, then reported through AdEventReporter against mAkSourceAd,
 * except onVideoLoad. The listener is read on every call, so it can be attached after playback
 * begins. Because the host callback runs first, an exception thrown there skips the report.
 */
package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.report.AdEventReporter;

final class UnifiedVideoRelay implements AkVideoListener {

    private UnifiedDataImpl unifiedData;

    UnifiedVideoRelay(UnifiedDataImpl unifiedData) {
        this.unifiedData = unifiedData;
    }

    @Override
    public void onVideoLoad() {
        // Load is the only event with no report.
        if (unifiedData.mAkVideoListener != null) {
            unifiedData.mAkVideoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, String msg) {
        if (unifiedData.mAkVideoListener != null) {
            unifiedData.mAkVideoListener.onVideoError(errorCode, msg);
        }
        // The error report carries only the ad; errorCode and msg go to the host listener alone.
        AdEventReporter.reportVideoError(unifiedData.mAkSourceAd);
    }

    @Override
    public void onVideoStart(int totalLength) {
        if (unifiedData.mAkVideoListener != null) {
            unifiedData.mAkVideoListener.onVideoStart(totalLength);
        }
        AdEventReporter.reportVideoStart(unifiedData.mAkSourceAd);
    }

    @Override
    public void onVideoPaused(int currentPosition) {
        if (unifiedData.mAkVideoListener != null) {
            unifiedData.mAkVideoListener.onVideoPaused(currentPosition);
        }
        AdEventReporter.reportVideoPause(unifiedData.mAkSourceAd);
    }

    @Override
    public void onVideoContinue(int currentPosition) {
        if (unifiedData.mAkVideoListener != null) {
            unifiedData.mAkVideoListener.onVideoContinue(currentPosition);
        }
        AdEventReporter.reportVideoContinue(unifiedData.mAkSourceAd);
    }

    @Override
    public void onVideoCompleted(int totalLength) {
        if (unifiedData.mAkVideoListener != null) {
            unifiedData.mAkVideoListener.onVideoCompleted(totalLength);
        }
        AdEventReporter.reportVideoComplete(unifiedData.mAkSourceAd);
    }
}
