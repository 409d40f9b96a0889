package com.ak.torch.core.services.adplaforms.listener;

/**
 * How an adapter reports its ad's video, with itself as the ad; times are in ms.
 */
public interface TorchCoreVideoListener<T> {
    void onVideoLoad(T ad);

    void onVideoStart(T ad, int millisecond);

    void onVideoPaused(T ad, int millisecond);

    void onVideoContinue(T ad, int millisecond);

    void onVideoStop(T ad, int millisecond);

    void onVideoCompleted(T ad, int millisecond);

    void onVideoError(T ad, int code, String msg);
}
