package com.ak.torch.core.ad.banner;

/**
 * The developer's listener for a banner's events.
 */
public interface TorchBannerInteractionListener {
    void onAdReceive();

    void onAdShow(TorchBannerAd ad);

    void onAdClick(TorchBannerAd ad);

    void onAdClose(TorchBannerAd ad);

    void onLeaveApp(TorchBannerAd ad);
}
