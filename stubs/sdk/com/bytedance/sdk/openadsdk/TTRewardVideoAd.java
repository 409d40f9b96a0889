/* Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubsdk.StubAd;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays until its time runs out (complete, rewarded) or the user taps it away (skipped). A slot
     * whose key contains "unverified" has its reward refused by the network's verification.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
        listener.onAdShow();
        StubAd.show(activity, "CSJ reward ad", timeUp -> {
            if (timeUp) {
                listener.onVideoComplete();
                boolean verified = !slot.codeId.contains("unverified");
                listener.onRewardVerify(verified, slot.rewardAmount, slot.rewardName, verified ? 0 : 50001, verified ? "" : "reward not verified");
            } else {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
    }
}
