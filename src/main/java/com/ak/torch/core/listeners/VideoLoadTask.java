package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a loaded video on the main thread.
 */
final class VideoLoadTask<T> implements Runnable {
    private final VideoEventForwarder<T, ?> forwarder;

    VideoLoadTask(VideoEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.videoListener != null) {
            forwarder.videoListener.onVideoLoad(forwarder.devAd);
        }
    }
}
