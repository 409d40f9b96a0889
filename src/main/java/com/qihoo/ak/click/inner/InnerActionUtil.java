package com.qihoo.ak.click.inner;

import android.webkit.WebResourceRequest;

/**
 * The hooks a host's own WebView forwards while it shows an ad's landing page
 * (AkSDK.getInnerActionUtil).
 */
public interface InnerActionUtil {
    void loadUrl(String url);

    boolean shouldOverrideUrlLoading(WebResourceRequest request, boolean fromWebResourceRequest);

    boolean shouldOverrideUrlLoading(String url, boolean fromWebResourceRequest);

    void onPageStarted(String url);

    void onPageFinished();

    void onError();

    void onPause();

    void onResume();

    void onDownloadStart(String url, String userAgent, String mimetype);

    void onDestroy();
}
