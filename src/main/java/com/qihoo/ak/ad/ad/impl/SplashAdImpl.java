/*
 * Loads one splash ad and reports it to a SplashAdListener, using fixed timeouts set at
 * construction. A first result passes only if its show type is 10 or 13 and any video it names is
 * already cached. Otherwise a failure is dispatched, and for an uncached video a download is also
 * started. A passing result updates AdFileCache for this ad space, which is what
 * SplashLinkedAdImpl later reads.
 */
package com.qihoo.ak.ad.ad.impl;

import android.text.TextUtils;

import com.qihoo.ak.ad.ad.SplashAd;
import com.qihoo.ak.ad.base.AbstractAd;
import com.qihoo.ak.ad.listener.SplashAdListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.response.impl.SplashDataImpl;
import com.qihoo.ak.cache.AdFileCache;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.constants.Timeouts;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.download.ResourceDownloadTask;
import com.qihoo.ak.request.Request;
import com.qihoo.ak.utils.AdInfoUtils;

import java.util.List;

public class SplashAdImpl extends AbstractAd implements SplashAd {
    SplashAdListener mSplashAdListener;

    public SplashAdImpl(String adSpaceId, int adType) {
        super(adSpaceId, adType);
        // Splash requests use the fixed read and connect timeouts from Timeouts.
        setReadTimeout(Timeouts.READ_TIMEOUT);
        setConnectTimeout(Timeouts.CONNECT_TIMEOUT);
    }

    @Override
    public void loadAd() {
        load(1);
    }

    @Override
    public void setAdLoadCallback(SplashAdListener adLoadCallback) {
        this.mSplashAdListener = adLoadCallback;
    }

    @Override
    public void onRequestFailed(Request request, int errorCode,
            String message) {
        AppContext.runDispatched(new SplashFailedTask(this, errorCode, message));
    }

    @Override
    public void onRequestSucceed(Request request, List<AdInfo> data) {
        if (isAdEmpty(data, mSplashAdListener)) {
            return;
        }
        AdInfo adInfo = data.get(0);
        // Show types other than 13 and 10 are reported as AD_EMPTY before any cache is touched.
        if (AdInfoUtils.getShowType(adInfo) != 13 && AdInfoUtils.getShowType(adInfo) != 10) {
            AdErrorCode adErrorCode = AdErrorCode.AD_EMPTY;
            onRequestFailed(request, adErrorCode.getCode(), adErrorCode.getMessage());
            return;
        }
        // The video is not cached yet: fail this request and start downloading it
        if (!TextUtils.isEmpty(adInfo.extra.video)
                && !ResourceDownloadTask.isReady(adInfo.extra.video, adInfo.extra.videoMd5)) {
            AdErrorCode splashErrorCode = AdErrorCode.SPLASH_NO_CACHE;
            onRequestFailed(request, splashErrorCode.getCode(), splashErrorCode.getMessage());
            // The download uses the same URL and MD5 that isReady checked, with the target path
            // that cachePath gives for that URL. It is started only after the failure has been
            // handed to the dispatcher.
            ResourceDownloadTask task = new ResourceDownloadTask(adInfo.extra.video,
                    ResourceDownloadTask.cachePath(adInfo.extra.video),
                    adInfo.extra.videoMd5);
            task.start();
            return;
        }
        // With a linked image, the ad is saved under this space id for SplashLinkedAdImpl. Without
        // one, any earlier entry is removed so that a linked ad cannot pick up a stale one.
        // Results rejected above leave the cache unchanged.
        if (!TextUtils.isEmpty(adInfo.extra.linkedImg)) {
            AdFileCache.save(mAdSpaceId, adInfo);
        } else {
            AdFileCache.remove(mAdSpaceId);
        }
        SplashDataImpl splashResponse = new SplashDataImpl(adInfo);
        splashResponse.setSplashListener(mSplashAdListener);
        AppContext.runDispatched(new SplashSuccessTask(this, splashResponse));
    }

}
