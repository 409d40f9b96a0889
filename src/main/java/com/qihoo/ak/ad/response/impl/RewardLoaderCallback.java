/*
 * Receives the cache result from AdLoader for a RewardDataImpl. On success it marks the ad ready
 * and then tells the caller's reward listener. On failure it only tells the listener and leaves
 * readiness unchanged.
 */
package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.listener.AdLoader;

final class RewardLoaderCallback implements AdLoader.AdCacheListener {

    private RewardDataImpl rewardData;

    RewardLoaderCallback(RewardDataImpl dataImpl) {
        this.rewardData = dataImpl;
    }

    @Override
    public final void notifyCachedSuccess() {
        // Set before the callback, so a listener that calls onAdShow from inside onAdCachedSuccess
        // already finds the ad ready.
        rewardData.isReady.set(true);
        if (rewardData.mRewardEventListener != null) {
            rewardData.mRewardEventListener.onAdCachedSuccess();
        }
    }

    @Override
    public final void notifyCachedFailed(int errorCode, String errorMessage) {
        if (rewardData.mRewardEventListener != null) {
            rewardData.mRewardEventListener.onAdCachedFailed(errorCode, errorMessage);
        }
    }

}
