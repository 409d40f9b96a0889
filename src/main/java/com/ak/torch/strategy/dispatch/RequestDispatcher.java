package com.ak.torch.strategy.dispatch;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.strategy.DistributionStrategy;

/**
 * Runs a loader's request through its slot's strategy; the result reaches the listener.
 */
public final class RequestDispatcher {

    public static <T> void request(ReqInfo reqInfo, TorchAdLoaderListener<T> listener) {
        new DistributionStrategy<T>().loadAds(reqInfo, listener);
    }
}
