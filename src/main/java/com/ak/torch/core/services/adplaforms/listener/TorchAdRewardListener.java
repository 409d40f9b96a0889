package com.ak.torch.core.services.adplaforms.listener;

/**
 * The developer's listener for a reward video, told on the main thread.
 */
public interface TorchAdRewardListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onReward();
}
