package com.qihoo.ak.utils;

import android.text.TextUtils;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.cache.AdFileCache;
import com.qihoo.ak.click.DeepLinkHandler;
import com.qihoo.ak.click.appstore.ClickTracker;
import com.qihoo.ak.constants.LinkResult;
import com.qihoo.ak.factory.leave.LeaveAppManager;

/**
 * What an ad's landing page does with the links it opens: web pages load in the page; a phone
 * number goes to the dialer; any other scheme opens the app that takes it; an APK downloads as the
 * ad's app.
 */
public final class UrlHandler {

    /**
     * @return true when the link was handled outside the page
     */
    public static boolean shouldOverride(String adKey, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.startsWith("tel:")) {
            DeepLinkHandler.dial(url.substring(4));
            return true;
        }
        if (DeepLinkHandler.handleDeepLink(url, "").kind == LinkResult.LinkKind.SUCCESS) {
            LeaveAppManager.INSTANCE.notifyLeaveApp();
        }
        return true;
    }

    public static boolean isDownloadable(String url, String userAgent, String mimetype) {
        return "application/vnd.android.package-archive".equals(mimetype)
                || url.toLowerCase().split("\\?")[0].endsWith(".apk");
    }

    /**
     * Downloads the APK as the app of the ad the page belongs to; without that ad the browser
     * takes the link.
     */
    public static void download(String adKey, String url) {
        AdInfo adInfo = AdFileCache.get(adKey);
        if (adInfo == null) {
            DeepLinkHandler.openUrl(url);
            return;
        }
        adInfo.appInfo.path = url;
        ClickTracker.getInstance().startDownload(adInfo);
    }
}
