package com.ak.torch.core.loader.splash;

import com.ak.torch.core.services.adplaforms.loader.IAdLoader;

/**
 * Loads splash ads for one slot; made by TorchAd.
 */
public interface TorchRenderSplashAdLoader extends IAdLoader {
}
