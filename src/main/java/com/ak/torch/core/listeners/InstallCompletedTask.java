package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of an installed package on the main thread.
 */
final class InstallCompletedTask<T> implements Runnable {
    private final DownloadEventForwarder<T, ?> forwarder;
    private final String packageName;

    InstallCompletedTask(DownloadEventForwarder<T, ?> forwarder, String packageName) {
        this.forwarder = forwarder;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        if (forwarder.downloadListener != null) {
            forwarder.downloadListener.onInstallCompleted(forwarder.devAd, packageName);
        }
    }
}
