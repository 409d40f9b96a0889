package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a download's progress on the main thread.
 */
final class DownloadProgressTask<T> implements Runnable {
    private final DownloadEventForwarder<T, ?> forwarder;
    private final int progress;

    DownloadProgressTask(DownloadEventForwarder<T, ?> forwarder, int progress) {
        this.forwarder = forwarder;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (forwarder.downloadListener != null) {
            forwarder.downloadListener.onDownloadProgress(forwarder.devAd, progress);
        }
    }
}
