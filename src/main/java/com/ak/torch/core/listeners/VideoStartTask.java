package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a started video on the main thread.
 */
final class VideoStartTask<T> implements Runnable {
    private final VideoEventForwarder<T, ?> forwarder;

    VideoStartTask(VideoEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.videoListener != null) {
            forwarder.videoListener.onVideoStart(forwarder.devAd);
        }
    }
}
