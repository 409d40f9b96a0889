package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a finished download on the main thread.
 */
final class DownloadCompletedTask<T> implements Runnable {
    private final DownloadEventForwarder<T, ?> forwarder;

    DownloadCompletedTask(DownloadEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.downloadListener != null) {
            forwarder.downloadListener.onDownloadCompleted(forwarder.devAd);
        }
    }
}
