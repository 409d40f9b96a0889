/*
 * Makes sure an ad's video is cached before the ad is shown. If the file at the video URL already
 * passes the MD5 check, success is posted at once. Otherwise the loader registers itself in
 * ListenerRegistry under the video URL and then starts a ResourceDownloadTask, so the listener is
 * in place before the download runs. The download's result comes back through notify or
 * notifyWithText.
 */
package com.qihoo.ak.listener;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.download.ResourceDownloadTask;

import java.io.File;

/**
 * Caches an ad's video before it is shown; the cache listener hears the outcome on the main
 * thread.
 */
public final class AdLoader implements Listener {
    private final AdInfo adInfo;
    private final AdCacheListener cacheListener;

    public AdLoader(AdInfo adInfo, AdCacheListener cacheListener) {
        this.adInfo = adInfo;
        this.cacheListener = cacheListener;
    }

    public void load() {
        String url = adInfo.extra.video;
        if (ResourceDownloadTask.isReady(url, adInfo.extra.videoMd5)) {
            AppContext.runDispatched(cacheListener::notifyCachedSuccess);
            return;
        }
        ListenerRegistry.getInstance().register(url, this);
        new ResourceDownloadTask(url, ResourceDownloadTask.cachePath(url), adInfo.extra.videoMd5).start();
    }

    @Override
    public void notify(String taskTag, File file) {
        AppContext.runDispatched(cacheListener::notifyCachedSuccess);
    }

    @Override
    public void notifyWithText(String taskTag, String text) {
        // Any download failure is reported with the splash resource error code, and the task's
        // text becomes the message.
        AppContext.runDispatched(() -> cacheListener.notifyCachedFailed(AdErrorCode.SPLASH_RES_ERROR.getCode(), text));
    }

    public interface AdCacheListener {
        void notifyCachedSuccess();

        void notifyCachedFailed(int code, String message);
    }
}
