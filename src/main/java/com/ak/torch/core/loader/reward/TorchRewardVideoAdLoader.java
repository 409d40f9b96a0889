package com.ak.torch.core.loader.reward;

import com.ak.torch.core.services.adplaforms.loader.IAdLoader;

/**
 * Loads reward videos for one slot; made by TorchAd.
 */
public interface TorchRewardVideoAdLoader extends IAdLoader {
    void setScreenOrientation(int orientation);
}
