/*
 * Loads rewarded video ads and reports both loading and caching results. The constructor adds two
 * video sizes to the ad space and registers this loader as a converter for
 * RewardAdRequesterService. The converter passes the screen orientation to each service and
 * registers this object as its cache listener, so onAdCached and onAdCachedFailed arrive here as
 * well as the load callbacks. Each result reaches the caller's listener on the UI thread, with the
 * listener checked when the task runs, so nothing is delivered after destroy. destroy also clears
 * the ad space.
 */
package com.ak.torch.core.loader.reward.impl;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.core.ad.reward.TorchRewardVideoAd;
import com.ak.torch.core.loader.reward.TorchRewardVideoAdLoader;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.manager.listener.Converter;
import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;
import com.ak.torch.core.services.adplaforms.adsource.RewardAdRequesterService;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.strategy.dispatch.RequestDispatcher;

/**
 * 激励视频广告加载器封装
 */
public class RewardVideoAdLoaderImpl implements TorchRewardVideoAdLoader,
        Converter<RewardAdRequesterService>, TorchAdRewardLoaderListener<IRewardVideoAdapter> {
    /**
     * Holds the wrapper from the latest load success. The task posted by callDevOnAdLoadSuccess
     * reads this field when it runs.
     */
    TorchRewardVideoAd mRewardVideoAd;
    TorchAdRewardLoaderListener<TorchRewardVideoAd> mLoaderListener;
    private TorchAdSpace mAdSpace;
    private String mLoaderId;
    private String mReqAdSize;
    /**
     * Stays 0 unless setScreenOrientation is called before a service passes through converter.
     */
    private int mOrientation = 0;
    private int mAdType;
    private int mAdNum;
    IRewardVideoAdapter mSuccessRewardVideoAdapter;

    /**
     * adSpace must not be null, because addAdSize is called on it here before any null check.
     */
    public RewardVideoAdLoaderImpl(TorchAdSpace adSpace, TorchAdRewardLoaderListener<TorchRewardVideoAd> listener) {
        this.mAdSpace = adSpace;
        this.mLoaderListener = listener;
        // landscape and portrait video sizes
        mAdSpace.addAdSize(720, 405);
        mAdSpace.addAdSize(720, 1080);
        // The ID links requests to this loader's converter registration, and destroy removes the
        // registration by it.
        mLoaderId = AkDeviceUtils.randomUUID();
        AkSystem.addConverter(mLoaderId, RewardAdRequesterService.class, this);
    }

    /**
     * Every failure, including a missing ad space, goes through here, so the caller is always
     * called on the UI thread.
     */
    private void callDevOnAdLoadFailed(int errCode, String errMsg) {
        Task.callonUIThread(() -> {
            if (mLoaderListener != null) { // null once destroyed
                mLoaderListener.onAdLoadFailed(errCode, errMsg);
            }
        });
    }

    private void callDevOnAdLoadSuccess(IRewardVideoAdapter adapter) {
        // The wrapper is created on the reporting thread before the UI task is posted.
        mRewardVideoAd = new TorchRewardVideoAd(adapter);
        Task.callonUIThread(() -> {
            if (mLoaderListener != null) { // null once destroyed
                mLoaderListener.onAdLoadSuccess(mRewardVideoAd);
            }
        });

    }

    @Override
    public void destroy() {
        AkSystem.removeConverterByUuid(mLoaderId);
        // After this, all pending and future callbacks find a null listener and skip delivery.
        mLoaderListener = null;
        // A loadAds after destroy then reports the missing-ad-space error instead of dispatching.
        mAdSpace = null;
    }

    @Override
    public void loadAds() {
        if (mAdSpace == null) {
            callDevOnAdLoadFailed(11000016, "\u8bf7\u6dfb\u52a0\u5e7f\u544a\u4f4dID");
            return;
        }

        ReqInfo reqInfo = new ReqInfo();
        // The setters return the ReqInfo, which lets these calls be chained.
        reqInfo.setTorchAdSpaceInfo(mAdSpace).setDisplayType(3)
                .setLoaderId(mLoaderId);
        TestAdInfo testAdInfo = new TestAdInfo();
        testAdInfo.setTestAdSize(mReqAdSize);
        testAdInfo.setTestAdNum(mAdNum);
        testAdInfo.setTestAdType(mAdType);
        reqInfo.setTestAdInfo(testAdInfo);

        RequestDispatcher.request(reqInfo, this);
    }

    @Override
    public void onAdLoadFailed(int errCode, String errMsg) {
        AkLogUtils.debug("RewardVideoAdLoaderImpl onAdLoadFailed errCode:" + errCode + "  errMsg:" + errMsg);
        callDevOnAdLoadFailed(errCode, errMsg);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void setTestAdNum(int adNum) {
        mAdNum = adNum;

    }

    @Override
    public void setTestAdSize(String adSize) {
        mReqAdSize = adSize;
    }

    @Override
    public void setTestAdType(int adType) {
        mAdType = adType;
    }

    @Override
    @NonNull
    public RewardAdRequesterService converter(@NonNull RewardAdRequesterService service) {
        service.setOrientation(mOrientation);
        // Without this registration, cache results from the service would not reach this loader or
        // the caller.
        service.setRewardCacheListener(this);
        return service;
    }

    @Override
    public void onAdCached(@NonNull IRewardVideoAdapter rewardVideoAdapter) {
        AkLogUtils.debug("RewardVideoAdLoaderImpl onAdCached");
        Task.callonUIThread(() -> {
            if (mLoaderListener != null) { // null once destroyed
                // Each cache notification gets its own new wrapper instead of reusing
                // mRewardVideoAd.
                mLoaderListener.onAdCached(new TorchRewardVideoAd(rewardVideoAdapter));
            }
        });
    }

    @Override
    public void onAdLoadSuccess(IRewardVideoAdapter adapter) {
        AkLogUtils.debug("RewardVideoAdLoaderImpl onAdLoadSuccess");
        // The raw adapter is kept alongside the wrapper that callDevOnAdLoadSuccess creates.
        this.mSuccessRewardVideoAdapter = adapter;
        callDevOnAdLoadSuccess(adapter);
    }

    @Override
    public void onAdCachedFailed(int errCode, @NonNull String errMsg) {
        // The cache failure is queued for the caller first and logged afterwards; the log line
        // does not depend on delivery.
        Task.callonUIThread(() -> {
            if (mLoaderListener != null) { // null once destroyed
                mLoaderListener.onAdCachedFailed(errCode, errMsg);
            }
        });
        AkLogUtils.debug("RewardVideoAdLoaderImpl onAdCachedFailed errCode:" + errCode + "  errMsg:" + errMsg);
    }
}
