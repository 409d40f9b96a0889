package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of the ad's show on the main thread.
 */
final class AdShowTask<T> implements Runnable {
    private final AdEventDispatcher<T, ?> forwarder;

    AdShowTask(AdEventDispatcher<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.eventListener != null) {
            forwarder.eventListener.onAdShow(forwarder.devAd);
        }
    }
}
