package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a cancelled download on the main thread.
 */
final class DownloadCanceledTask<T> implements Runnable {
    private final DownloadEventForwarder<T, ?> forwarder;

    DownloadCanceledTask(DownloadEventForwarder<T, ?> forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (forwarder.downloadListener != null) {
            forwarder.downloadListener.onDownloadCanceled(forwarder.devAd);
        }
    }
}
