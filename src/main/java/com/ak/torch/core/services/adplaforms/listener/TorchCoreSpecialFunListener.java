package com.ak.torch.core.services.adplaforms.listener;

/**
 * A banner's receipt of its ad, and the user leaving the app through it.
 */
public interface TorchCoreSpecialFunListener<T> {
    void onAdReceive(T ad);

    void onLeaveApp(T ad);
}
