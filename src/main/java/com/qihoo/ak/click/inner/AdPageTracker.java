/*
 * Tracks the web landing page of one ad and handles its WebView events. When a page starts
 * loading, finishes or fails, it reports event codes 92, 93 or 94 with the ad's matching tracker
 * URL lists. Link overrides and downloads go to UrlHandler together with the ad key. The ad is
 * read from AdFileCache once, in the constructor; with an empty key or no cached ad no events are
 * reported, but overrides and downloads still run. The tracker also keeps the current and previous
 * page URL and a page start time.
 */
package com.qihoo.ak.click.inner;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.cache.AdFileCache;
import com.qihoo.ak.report.EventBuilder;
import com.qihoo.ak.report.EventFactory;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.utils.UrlHandler;

public final class AdPageTracker implements InnerActionUtil {

    /**
     * Time in ms of the last page finish or of a later resume.
     */
    private long pageStartTime;
    private String previousUrl = "";
    private String currentUrl = "";
    private boolean firstResume = true;
    private String adKey;
    private AdInfo ad;

    public AdPageTracker(String adKey) {
        this.adKey = adKey;
        // An empty key skips the cache lookup and leaves ad null, which turns off every event
        // report.
        if (!TextUtils.isEmpty(adKey)) {
            this.ad = AdFileCache.get(adKey);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (ad == null) {
            return;
        }

        if (ad != null) {
            EventBuilder.create(92).with(EventFactory.build(AdInfoUtils.jsonArrayToList(ad.h5StartTrackers))).report();
        }
    }

    @Override
    @TargetApi(21)
    public boolean shouldOverrideUrlLoading(WebResourceRequest request, boolean fromWebResourceRequest) {
        // Only calls marked as not coming from the WebResourceRequest callback go to UrlHandler;
        // the others return false and let the WebView load the URL itself.
        if (!fromWebResourceRequest) {
            return UrlHandler.shouldOverride(adKey, request.getUrl().toString());
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url, boolean fromWebResourceRequest) {
        if (!fromWebResourceRequest) {
            return UrlHandler.shouldOverride(adKey, url);
        }
        return false;
    }

    @Override
    public void onPageStarted(String url) {
        // Shifts the URL history by one: after loading A and then B, previousUrl is A and
        // currentUrl is B.
        previousUrl = currentUrl;
        currentUrl = url;
    }

    @Override
    public void onPageFinished() {
        pageStartTime = System.currentTimeMillis();
        if (this.ad == null) {
            return;
        }
        if (this.ad != null) {
            EventBuilder.create(93).with(EventFactory.build(AdInfoUtils.jsonArrayToList(ad.h5SucTrackers))).report();
        }
    }

    @Override
    public void onError() {
        if (this.ad == null) {
            return;
        }
        if (this.ad != null) {
            EventBuilder.create(94).with(EventFactory.build(AdInfoUtils.jsonArrayToList(ad.h5FailTrackers))).report();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // The first resume follows creation and keeps the time set by onPageFinished; only later
        // resumes restart the timer.
        if (!firstResume) {
            pageStartTime = System.currentTimeMillis();
        }
        firstResume = false;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String mimetype) {
        // Empty URLs are ignored. Other URLs are downloaded under the ad key only when UrlHandler
        // judges the URL, user agent and MIME type downloadable.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (UrlHandler.isDownloadable(url, userAgent, mimetype)) {
            UrlHandler.download(adKey, url);
        }
    }

    @Override
    public void onDestroy() {
    }

}
