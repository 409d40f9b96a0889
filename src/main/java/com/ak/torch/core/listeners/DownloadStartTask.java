package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a started download on the main thread.
 */
final class DownloadStartTask<T> implements Runnable {
    private final DownloadEventForwarder<T, ?> forwarder;

    DownloadStartTask(DownloadEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.downloadListener != null) {
            forwarder.downloadListener.onDownloadStart(forwarder.devAd);
        }
    }
}
