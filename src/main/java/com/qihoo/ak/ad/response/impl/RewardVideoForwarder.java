/*
 * The video listener that RewardDataImpl places in the landing page holder. Each playback event
 * goes to the caller's video listener when one is set, and every event except load is then
 * reported through AdEventReporter. The caller's listener is read from the owning instance on each
 * call and held strongly, so it may be set after the ad is shown.
 */
package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.report.AdEventReporter;

final class RewardVideoForwarder implements AkVideoListener {

    private RewardDataImpl rewardData;

    RewardVideoForwarder(RewardDataImpl rewardDataImpl) {
        this.rewardData = rewardDataImpl;
    }

    @Override
    public final void onVideoCompleted(int position) {
        // A null caller listener only skips the callback; the report below still runs.
        if (rewardData.mAkVideoListener != null) {
            rewardData.mAkVideoListener.onVideoCompleted(position);
        }
        AdEventReporter.reportVideoComplete(rewardData.mAkSourceAd);
    }

    @Override
    public final void onVideoContinue(int position) {
        if (rewardData.mAkVideoListener != null) {
            rewardData.mAkVideoListener.onVideoContinue(position);
        }
        AdEventReporter.reportVideoContinue(rewardData.mAkSourceAd);
    }

    @Override
    public final void onVideoError(int code, String errorMessage) {
        if (rewardData.mAkVideoListener != null) {
            rewardData.mAkVideoListener.onVideoError(code, errorMessage);
        }
        AdEventReporter.reportVideoError(rewardData.mAkSourceAd);
    }

    @Override
    public final void onVideoLoad() {
        // Load is relayed but has no matching report.
        if (rewardData.mAkVideoListener != null) {
            rewardData.mAkVideoListener.onVideoLoad();
        }
    }

    @Override
    public final void onVideoPaused(int position) {
        if (rewardData.mAkVideoListener != null) {
            rewardData.mAkVideoListener.onVideoPaused(position);
        }
        AdEventReporter.reportVideoPause(rewardData.mAkSourceAd);
    }

    @Override
    public final void onVideoStart(int position) {
        if (rewardData.mAkVideoListener != null) {
            rewardData.mAkVideoListener.onVideoStart(position);
        }
        AdEventReporter.reportVideoStart(rewardData.mAkSourceAd);
    }

}
