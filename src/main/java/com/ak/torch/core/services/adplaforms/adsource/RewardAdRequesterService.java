package com.ak.torch.core.services.adplaforms.adsource;

import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;
import com.ak.torch.core.services.adplaforms.base.IAdRequesterAndParams;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;

/**
 * An ad source's reward video requester (tag "reward_request_" + source id).
 */
public interface RewardAdRequesterService extends IAdRequesterAndParams<IRewardVideoAdapter> {
    void setOrientation(int orientation);

    /**
     * Told when the video has been cached or could not be.
     */
    void setRewardCacheListener(TorchAdRewardLoaderListener<IRewardVideoAdapter> listener);
}
