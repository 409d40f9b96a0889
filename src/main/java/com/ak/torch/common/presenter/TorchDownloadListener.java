package com.ak.torch.common.presenter;

/**
 * The developer's listener for the download an ad starts, told on the main thread.
 */
public interface TorchDownloadListener<T> {
    void onDownloadStart(T ad);

    void onDownloadProgress(T ad, int progress);

    void onDownloadPaused(T ad);

    void onDownloadContinued(T ad);

    void onDownloadFailed(T ad);

    void onDownloadCompleted(T ad);

    void onDownloadCanceled(T ad);

    void onInstallCompleted(T ad, String packageName);
}
