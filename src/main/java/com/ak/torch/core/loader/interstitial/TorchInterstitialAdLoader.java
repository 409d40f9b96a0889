package com.ak.torch.core.loader.interstitial;

import com.ak.torch.core.services.adplaforms.loader.IAdLoader;

/**
 * Loads interstitial ads for one slot; made by TorchAd.
 */
public interface TorchInterstitialAdLoader extends IAdLoader {
}
