package com.ak.torch.core.services.adplaforms.listener;

/**
 * The result of a loader's loadAds: the ad, or the error code and message.
 */
public interface TorchAdLoaderListener<T> {
    void onAdLoadFailed(int code, String msg);

    void onAdLoadSuccess(T ad);
}
