package com.ak.torch.core.loader.express;

import com.ak.torch.core.services.adplaforms.loader.IAdLoader;

/**
 * Loads template ads for one slot; made by TorchAd.
 */
public interface TorchExpressAdLoader extends IAdLoader {
}
