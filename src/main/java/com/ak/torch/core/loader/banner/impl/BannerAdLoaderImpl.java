/*
 * Loads banner ads for one ad space. Construction registers this loader, keyed by a random UUID,
 * as a converter for BannerAdRequesterService. loadAds builds a request and hands it to
 * RequestDispatcher with this loader as the callback, and the converter copies the banner width,
 * refresh time and activity into each requester service it receives. Results come back through
 * onAdLoadSuccess or onAdLoadFailed and reach the caller's listener inside tasks given to
 * Task.callonUIThread; successful adapters are wrapped in TorchBannerAd. destroy unregisters the
 * converter and drops the ad space, listener and activity, after which loadAds reports a failure
 * instead of sending a request.
 */
package com.ak.torch.core.loader.banner.impl;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.AbsTask;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.base.util.AkScreenUtil;
import com.ak.torch.strategy.dispatch.RequestDispatcher;
import com.ak.torch.core.ad.banner.TorchBannerAd;
import com.ak.torch.core.loader.banner.TorchBannerAdLoader;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.manager.listener.Converter;
import com.ak.torch.core.services.adplaforms.ad.IBannerAdapter;
import com.ak.torch.core.services.adplaforms.adsource.BannerAdRequesterService;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;

/**
 * banner 广告加载器实现类
 */
public class BannerAdLoaderImpl implements
        TorchBannerAdLoader,
        Converter<BannerAdRequesterService>,
        TorchAdLoaderListener<IBannerAdapter> {
    /**
     * Random UUID from construction, used both as the key of the converter registration and as the
     * loader id in each request.
     */
    private final String mLoaderId;
    /**
     * 横幅宽度（像素）
     */
    private int mWithPx;
    /**
     * Defaults to 30, the lower end of the range that setRefreshTime accepts.
     */
    private int mRefreshTime = 30;
    /**
     * 以下三项，banner 目前不支持
     */
    private int mAdNum;
    private String mReqAdSize;
    private int mAdType;
    private TorchAdSpace mAdSpace;
    private Activity mActivity;
    /**
     * Package-visible and nulled by destroy; the callbacks read it again when their task runs.
     */
    TorchAdLoaderListener<TorchBannerAd> mLoaderListener;

    public BannerAdLoaderImpl(TorchAdSpace TorchAdSpace,
                              Activity activity,
                              TorchAdLoaderListener<TorchBannerAd> listener) {
        this.mAdSpace = TorchAdSpace;
        this.mActivity = activity;
        this.mLoaderListener = listener;
        this.mWithPx = AkScreenUtil.getWidth();
        this.mLoaderId = AkDeviceUtils.randomUUID();

        AkSystem.addConverter(mLoaderId, BannerAdRequesterService.class, this);
    }

    @Override
    public void destroy() {
        AkSystem.removeConverterByUuid(mLoaderId);
        mAdSpace = null;
        mLoaderListener = null;
        mActivity = null;
    }

    @Override
    public void loadAds() {
        // Also covers calls made after destroy, which nulls mAdSpace.
        if (mAdSpace == null) {
            onAdLoadFailed(11000016, "请添加广告位ID");
            return;
        }

        ReqInfo reqInfo = new ReqInfo();
        reqInfo.setTorchAdSpaceInfo(mAdSpace);
        reqInfo.setDisplayType(1);
        reqInfo.setLoaderId(mLoaderId);

        // The test settings are sent even though their setters log that banner does not support
        // them; values never set go as null and 0.
        TestAdInfo testAdInfo = new TestAdInfo();
        testAdInfo.setTestAdSize(mReqAdSize);
        testAdInfo.setTestAdNum(mAdNum);
        testAdInfo.setTestAdType(mAdType);
        reqInfo.setTestAdInfo(testAdInfo);

        RequestDispatcher.request(reqInfo, this);
    }

    @Override
    public void onAdLoadFailed(final int errorCode, final String errorMessage) {
        if (mLoaderListener != null) {
            Task.callonUIThread(
                    new AbsTask<Void>() {
                        @Override
                        public Void onRun() {
                            // Checked again because destroy may have cleared the listener between
                            // posting the task and running it.
                            if (mLoaderListener != null) {
                                mLoaderListener.onAdLoadFailed(errorCode, errorMessage);
                            }
                            return null;
                        }
                    }
            );
        }
    }

    @Override
    public void onAdLoadSuccess(final IBannerAdapter mAdapter) {
        if (mLoaderListener != null) {
            Task.callonUIThread(
                    new AbsTask<Void>() {
                        @Override
                        public Void onRun() {
                            if (mLoaderListener != null) {
                                // The wrapper is created inside the task, so each success gives
                                // the listener a new TorchBannerAd.
                                mLoaderListener.onAdLoadSuccess(new TorchBannerAd(mAdapter));
                            }
                            return null;
                        }
                    }
            );
        }
    }

    @Override
    public void setAdWith(int withPx) {
        // Non-positive widths are ignored with a debug log, so the screen width from the
        // constructor, or an earlier valid value, stays in place.
        if (withPx > 0) {
            this.mWithPx = withPx;
        } else {
            AkLogUtils.debug("横幅宽度需要大于 0");
        }
    }

    @Override
    public void setRefreshTime(int refreshTime) {
        // Both ends are inclusive: 30 and 120 are accepted, while 29 or 121 only log and keep the
        // previous value.
        if (refreshTime >= 30 && refreshTime <= 120) {
            mRefreshTime = refreshTime;
        } else {
            AkLogUtils.debug("横幅刷新间隔需要大于等于30且小于等于120");
        }
    }

    @Override
    public void setTestAdNum(int adNum) {
        this.mAdNum = adNum;
        AkLogUtils.debug("banner 暂不支持测试广告");
    }

    @Override
    public void setTestAdSize(String reqAdSize) {
        this.mReqAdSize = reqAdSize;
        AkLogUtils.debug("banner 暂不支持测试广告");
    }

    @Override
    public void setTestAdType(int adType) {
        this.mAdType = adType;
        AkLogUtils.debug("banner 暂不支持测试广告");
    }

    @NonNull
    @Override
    public BannerAdRequesterService converter(@NonNull BannerAdRequesterService service) {
        service.setAdWith(mWithPx);
        service.setRefreshTime(mRefreshTime);
        service.setActivity(mActivity);
        return service;
    }
}
