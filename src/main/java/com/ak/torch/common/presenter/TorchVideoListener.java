package com.ak.torch.common.presenter;

/**
 * The developer's listener for an ad's video, told on the main thread.
 */
public interface TorchVideoListener<T> {
    void onVideoLoad(T ad);

    void onVideoStart(T ad);

    void onVideoPaused(T ad);

    void onVideoContinue(T ad);

    void onVideoCompleted(T ad);

    void onVideoError(T ad, int code, String msg);
}
