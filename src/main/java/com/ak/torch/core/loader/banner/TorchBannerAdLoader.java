package com.ak.torch.core.loader.banner;

import com.ak.torch.core.services.adplaforms.loader.IAdLoader;

/**
 * Loads banner ads for one slot; made by TorchAd.
 */
public interface TorchBannerAdLoader extends IAdLoader {
    void setAdWith(int widthPx);

    /**
     * Seconds between refreshes, 30 to 120.
     */
    void setRefreshTime(int refreshTime);
}
