package com.qihoo.ak.download;

/**
 * The outcome of a BaseDownloader's exchange.
 */
public interface DownloadCallback {
    void onSuccess(byte[] response);

    void onHttpError(int responseCode);

    void onFailure(Throwable e, String message);
}
