package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a failed download on the main thread.
 */
final class DownloadFailedTask<T> implements Runnable {
    private final DownloadEventForwarder<T, ?> forwarder;

    DownloadFailedTask(DownloadEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.downloadListener != null) {
            forwarder.downloadListener.onDownloadFailed(forwarder.devAd);
        }
    }
}
