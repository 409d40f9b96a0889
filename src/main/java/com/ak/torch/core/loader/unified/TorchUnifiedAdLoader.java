package com.ak.torch.core.loader.unified;

import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.core.services.adplaforms.loader.IAdLoader;

/**
 * Loads native ads for one slot; made by TorchAd.
 */
public interface TorchUnifiedAdLoader extends IAdLoader {
    void setVideoOption(TorchVideoOption videoOption);
}
