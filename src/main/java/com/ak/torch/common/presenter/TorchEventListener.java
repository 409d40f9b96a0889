package com.ak.torch.common.presenter;

/**
 * The developer's listener for an ad's show, clicks and close, told on the main thread.
 */
public interface TorchEventListener<T> {
    void onAdShow(T ad);

    void onAdClick(T ad);

    void onAdCreativeClick(T ad);

    void onAdClose(T ad);
}
