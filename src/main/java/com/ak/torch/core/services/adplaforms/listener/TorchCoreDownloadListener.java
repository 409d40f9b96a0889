package com.ak.torch.core.services.adplaforms.listener;

/**
 * How an adapter reports the download its ad starts, with itself as the ad.
 */
public interface TorchCoreDownloadListener<T> {
    void onDownloadStart(T ad);

    void onDownloadProgress(T ad, int progress);

    void onDownloadPaused(T ad, int progress);

    void onDownloadContinued(T ad, int progress);

    void onDownloadFailed(T ad, int code, String msg);

    void onDownloadCompleted(T ad);

    void onDownloadCanceled(T ad);

    void onInstallCompleted(T ad, String packageName);
}
