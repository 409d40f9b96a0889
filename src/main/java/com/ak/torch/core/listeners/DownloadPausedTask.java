package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a paused download on the main thread.
 */
final class DownloadPausedTask<T> implements Runnable {
    private final DownloadEventForwarder<T, ?> forwarder;

    DownloadPausedTask(DownloadEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.downloadListener != null) {
            forwarder.downloadListener.onDownloadPaused(forwarder.devAd);
        }
    }
}
