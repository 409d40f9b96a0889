/*
 * Wraps one AdInfo as a rewarded video ad whose lifecycle runs in a fixed order. First
 * setEventListener starts an AdLoader. Next, a successful cache marks the ad ready. Last, onAdShow
 * consumes that readiness and opens the LandingPage activity. onAdShow places the ad objects in a
 * VideoAdHolder stored in ObjectCache, and the intent carries only the cache key inside a
 * LandingBundle. The holder carries internal forwarders rather than the caller's listeners, and
 * those forwarders read the caller's video and reward listeners from this instance on each event.
 */
package com.qihoo.ak.ad.response.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.RewardEventListener;
import com.qihoo.ak.ad.response.RewardData;
import com.qihoo.ak.cache.ObjectCache;
import com.qihoo.ak.click.appstore.DownloadListenerRegistry;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.landingpage.LandingBundle;
import com.qihoo.ak.landingpage.LandingPage;
import com.qihoo.ak.listener.AdLoader;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.utils.DeviceInfoUtils;
import com.qihoo.ak.view.video.VideoAdHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 激励数据
 *
 */
public class RewardDataImpl implements RewardData {

    /**
     * 当前展示的激励数据缓存对象
     */
    private static Object mKeyObject;

    /**
     * 广告是否可曝光
     */
    AtomicBoolean isReady = new AtomicBoolean(false);

    /**
     * 数据处理对象
     */
    AdInfo mAkSourceAd;

    /**
     * 方向
     */
    private int mOrientation;

    /**
     * 视频配置
     */
    private AkVideoOption mAkVideoOption;

    /**
     * 预加载监听回调处理
     */
    private AdLoader.AdCacheListener loaderListener;

    /**
     * 视频相关回调
     */
    AkVideoListener mAkVideoListener;

    /**
     * 视频相关回调处理
     */
    private AkVideoListener akVideoListener;

    /**
     * Held strongly and placed in the holder as is, with no forwarder around it.
     */
    private AkDownloadListener mAkDownloadListener;

    /**
     * 激励事件回调
     */
    RewardEventListener mRewardEventListener;

    /**
     * 激励事件回调处理
     */
    private RewardEventListener rewardEventListener;

    /**
     * 构造方法
     *
     * @param sourceAd    数据处理对象
     * @param orientation 方向
     */
    public RewardDataImpl(AdInfo sourceAd, int orientation) {
        this.mAkSourceAd = sourceAd;
        this.mOrientation = orientation;
        // All three forwarders are created once and bound to this instance; the loader and the
        // landing page see these, never the caller's objects.
        this.loaderListener = new RewardLoaderCallback(this);
        this.akVideoListener = new RewardVideoForwarder(this);
        this.rewardEventListener = new RewardEventForwarder(this);
    }

    @Override
    public int getActionType() {
        return AdInfoUtils.getActionType(mAkSourceAd);
    }

    @Override
    public String getAkSourceName() {
        return mAkSourceAd.extra.extText;
    }

    @Override
    public int getEcpm() {
        return mAkSourceAd.ecpm;
    }

    @Override
    public String getLogo() {
        return mAkSourceAd.extra.logo;
    }

    @Override
    public int getShowType() {
        return AdInfoUtils.getShowType(mAkSourceAd);
    }

    @Override
    public boolean isReady() {
        return isReady.get();
    }

    @Override
    public void onAdClose() {
        AdEventReporter.reportClose(mAkSourceAd);
        // mKeyObject is static, so closing any reward instance clears the value stored by
        // whichever instance ran onAdShow last.
        mKeyObject = null;
    }

    @Override
    public void onAdShow(@NonNull Activity activity) {
        // Shows only after a cache success has set isReady, and flips the flag back to false. A
        // second call therefore does nothing until another load succeeds, and a call made before
        // caching finishes is silently ignored.
        if (isReady.compareAndSet(true, false)) {
            Intent intent = new Intent(activity, LandingPage.class);
            String key = DeviceInfoUtils.getUuid();
            VideoAdHolder videoAdHolder = new VideoAdHolder();
            // The same orientation goes into the holder's position field and into the bundle's
            // orientation.
            videoAdHolder.position = mOrientation;
            videoAdHolder.adData = mAkSourceAd;
            videoAdHolder.videoOption = mAkVideoOption;
            videoAdHolder.downloadListener = mAkDownloadListener;
            videoAdHolder.videoListener = akVideoListener;
            videoAdHolder.rewardListener = rewardEventListener;
            // The holder must be in the cache before the activity starts, because the intent
            // carries only its key. The value that store returns stays in the static mKeyObject
            // until onAdClose clears it.
            mKeyObject = ObjectCache.store(key, videoAdHolder);
            LandingBundle landingBundle = new LandingBundle();
            landingBundle.key = key;
            landingBundle.orientation = mOrientation;
            landingBundle.type = 2;
            landingBundle.windowFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            intent.putExtra("IntentBundle", landingBundle);
            // The two flags are distinct single bits, so adding them gives the same value as
            // OR-ing them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
        }
    }

    @Override
    public void setVideoListener(@NonNull AkVideoListener listener) {
        // RewardVideoForwarder reads this field on each event, so the listener may be set or
        // replaced even after onAdShow.
        this.mAkVideoListener = listener;
    }

    @Override
    public void setVideoOption(@NonNull AkVideoOption option) {

        // 强制开启自动播放
        this.mAkVideoOption = option.build().setAutoPlay(true).build();
    }

    @Override
    public void setDownloadListener(@NonNull AkDownloadListener listener) {
        this.mAkDownloadListener = listener;
        // The listener is also registered under the ad's download file path, so the registry can
        // reach it by that path independently of this instance.
        DownloadListenerRegistry.getInstance().register(AdInfoUtils.getDownloadFilePath(this.mAkSourceAd), listener);
    }

    @Override
    public void setEventListener(@NonNull RewardEventListener listener) {
        this.mRewardEventListener = listener;
        // Loading starts only here, so isReady can become true only after this call. Each further
        // call starts another load.
        new AdLoader(mAkSourceAd, loaderListener).load();
    }

}
