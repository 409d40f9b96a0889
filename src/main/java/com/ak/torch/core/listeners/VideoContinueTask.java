package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a resumed video on the main thread.
 */
final class VideoContinueTask<T> implements Runnable {
    private final VideoEventForwarder<T, ?> forwarder;

    VideoContinueTask(VideoEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.videoListener != null) {
            forwarder.videoListener.onVideoContinue(forwarder.devAd);
        }
    }
}
