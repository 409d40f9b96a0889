/*
 * In ClickTracker, DownloadFanout implements these and passes each one on to the listeners
 * registered for the download key.
 */
package com.qihoo.ak.ad.listener;

/**
 * Events of an app ad's download.
 */
public interface AkDownloadListener {
    void onReady();

    void onStart();

    void onProgress(int progress);

    void onPause();

    void onContinued();

    void onFailed(int code, String message);

    void onCancel();

    /**
     * filePath is the finished APK, which ClickTracker then installs.
     */
    void onCompleted(String filePath);

    void onInstall(String packageName);
}
