package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a paused video on the main thread.
 */
final class VideoPausedTask<T> implements Runnable {
    private final VideoEventForwarder<T, ?> forwarder;

    VideoPausedTask(VideoEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.videoListener != null) {
            forwarder.videoListener.onVideoPaused(forwarder.devAd);
        }
    }
}
