package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a resumed download on the main thread.
 */
final class DownloadContinuedTask<T> implements Runnable {
    private final DownloadEventForwarder<T, ?> forwarder;

    DownloadContinuedTask(DownloadEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.downloadListener != null) {
            forwarder.downloadListener.onDownloadContinued(forwarder.devAd);
        }
    }
}
