/*
 * Adds cache success and cache failure callbacks to TorchAdLoaderListener for the same ad type T.
 */
package com.ak.torch.core.services.adplaforms.listener;

import androidx.annotation.NonNull;

public interface TorchAdRewardLoaderListener<T> extends TorchAdLoaderListener<T> {
    //广告缓存成功
    void onAdCached(@NonNull T ad);

    //广告缓存失败
    void onAdCachedFailed(int code, @NonNull String msg);

}
