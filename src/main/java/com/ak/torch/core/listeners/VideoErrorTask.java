package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a video error on the main thread.
 */
final class VideoErrorTask<T> implements Runnable {
    private final VideoEventForwarder<T, ?> forwarder;
    private final int code;
    private final String msg;

    VideoErrorTask(VideoEventForwarder<T, ?> forwarder, int code, String msg) {
        this.forwarder = forwarder;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (forwarder.videoListener != null) {
            forwarder.videoListener.onVideoError(forwarder.devAd, code, msg);
        }
    }
}
