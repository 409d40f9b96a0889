/*
 * The reward listener that RewardDataImpl places in the landing page holder. Each event goes to
 * the caller's listener, read from the owning instance at call time, and is skipped when none is
 * set. A close also runs RewardDataImpl.onAdClose, which reports the close and clears the static
 * cache value whether or not a caller listener exists.
 */
package com.qihoo.ak.ad.response.impl;

import android.view.View;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.listener.RewardEventListener;

final class RewardEventForwarder implements RewardEventListener {

    private RewardDataImpl rewardData;

    RewardEventForwarder(RewardDataImpl dataImpl) {
        this.rewardData = dataImpl;
    }

    @Override
    public final void onAdCachedFailed(int errorCode, @NonNull String errorMessage) {
        if (rewardData.mRewardEventListener != null) {
            rewardData.mRewardEventListener.onAdCachedFailed(errorCode, errorMessage);
        }
    }

    @Override
    public final void onAdCachedSuccess() {
        if (rewardData.mRewardEventListener != null) {
            rewardData.mRewardEventListener.onAdCachedSuccess();
        }
    }

    @Override
    public final void onAdClick(View view) {
        if (rewardData.mRewardEventListener != null) {
            rewardData.mRewardEventListener.onAdClick(view);
        }
    }

    @Override
    public final void onAdClose(View view) {
        if (rewardData.mRewardEventListener != null) {
            rewardData.mRewardEventListener.onAdClose(view);
        }
        // Runs after the caller's onAdClose has returned, so the report and the clearing of the
        // cache value come after that callback.
        rewardData.onAdClose();
    }

    @Override
    public final void onAdShow(View view) {
        if (rewardData.mRewardEventListener != null) {
            rewardData.mRewardEventListener.onAdShow(view);
        }
    }

    @Override
    public final void onReward() {
        if (rewardData.mRewardEventListener != null) {
            rewardData.mRewardEventListener.onReward();
        }
    }

}
