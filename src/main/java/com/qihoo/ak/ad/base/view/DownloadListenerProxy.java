/*
 * Forwards each download event from the registry to the view's current downloadListener, if one is
 * set, and then asks the view to refresh through loadValue. The listener is read from the view at
 * call time, so it can be set or replaced after registration. onProgress passes the progress as a
 * decimal string, so 42 becomes "42"; every other event passes an empty string.
 */
package com.qihoo.ak.ad.base.view;

import com.qihoo.ak.ad.listener.AkDownloadListener;

final class DownloadListenerProxy implements AkDownloadListener {

    /**
     * The proxy keeps a strong reference to the view for as long as the proxy itself is
     * referenced.
     */
    private AdBaseView adView;

    DownloadListenerProxy(AdBaseView view) {
        this.adView = view;
    }

    @Override
    public final void onReady() {
        if (adView.downloadListener != null) {
            adView.downloadListener.onReady();
        }
        // loadValue runs even when no caller listener is set, so the view refreshes regardless.
        adView.loadValue("");
    }

    @Override
    public final void onStart() {
        if (adView.downloadListener != null) {
            adView.downloadListener.onStart();
        }
        adView.loadValue("");
    }

    @Override
    public final void onPause() {
        if (adView.downloadListener != null) {
            adView.downloadListener.onPause();
        }
        adView.loadValue("");
    }

    @Override
    public final void onContinued() {
        if (adView.downloadListener != null) {
            adView.downloadListener.onContinued();
        }
        adView.loadValue("");
    }

    @Override
    public final void onProgress(int progress) {
        if (adView.downloadListener != null) {
            adView.downloadListener.onProgress(progress);
        }
        adView.loadValue(String.valueOf(progress));
    }

    @Override
    public final void onFailed(int code, String cause) {
        if (adView.downloadListener != null) {
            adView.downloadListener.onFailed(code, cause);
        }
        adView.loadValue("");
    }

    @Override
    public final void onCancel() {
        if (adView.downloadListener != null) {
            adView.downloadListener.onCancel();
        }
        adView.loadValue("");
    }

    @Override
    public final void onCompleted(String filename) {
        if (adView.downloadListener != null) {
            adView.downloadListener.onCompleted(filename);
        }
        adView.loadValue("");
    }

    @Override
    public final void onInstall(String pkgName) {
        if (adView.downloadListener != null) {
            adView.downloadListener.onInstall(pkgName);
        }
        adView.loadValue("");
    }
}
