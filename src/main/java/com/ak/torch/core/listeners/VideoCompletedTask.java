package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a finished video on the main thread.
 */
final class VideoCompletedTask<T> implements Runnable {
    private final VideoEventForwarder<T, ?> forwarder;

    VideoCompletedTask(VideoEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.videoListener != null) {
            forwarder.videoListener.onVideoCompleted(forwarder.devAd);
        }
    }
}
