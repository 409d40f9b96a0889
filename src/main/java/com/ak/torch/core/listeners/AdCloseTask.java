package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of the ad's close on the main thread.
 */
final class AdCloseTask<T> implements Runnable {
    private final AdEventDispatcher<T, ?> forwarder;

    AdCloseTask(AdEventDispatcher<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.eventListener != null) {
            forwarder.eventListener.onAdClose(forwarder.devAd);
        }
    }
}
