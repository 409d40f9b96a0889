package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a click on the creative on the main thread.
 */
final class AdCreativeClickTask<T> implements Runnable {
    private final AdEventDispatcher<T, ?> forwarder;

    AdCreativeClickTask(AdEventDispatcher<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.eventListener != null) {
            forwarder.eventListener.onAdCreativeClick(forwarder.devAd);
        }
    }
}
