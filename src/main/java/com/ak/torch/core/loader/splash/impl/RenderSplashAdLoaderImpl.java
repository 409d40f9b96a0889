/*
 * Loads one rendered splash ad. The constructor holds the caller's listener and ad space, and
 * registers a converter with AkSystem under a random loader id. loadAds checks its inputs, then
 * hands a ReqInfo carrying that id to RequestDispatcher, with this object as the result listener.
 * When a requester service is converted for this loader, converter injects the context if it is
 * still alive. Results return through onAdLoadSuccess or onAdLoadFailed and reach the caller on
 * the main thread. destroy drops the listener and unregisters the converter, so no later callback
 * reaches the caller.
 */
package com.ak.torch.core.loader.splash.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.strategy.dispatch.RequestDispatcher;
import com.ak.torch.core.ad.splash.TorchRenderSplashAd;
import com.ak.torch.core.loader.splash.TorchRenderSplashAdLoader;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.manager.listener.Converter;
import com.ak.torch.core.services.adplaforms.ad.IRenderSplashAdapter;
import com.ak.torch.core.services.adplaforms.adsource.RenderSplashRequesterService;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;

import java.lang.ref.WeakReference;

public class RenderSplashAdLoaderImpl implements TorchRenderSplashAdLoader, Converter<RenderSplashRequesterService>,
        TorchAdLoaderListener<IRenderSplashAdapter> {

    private final TorchAdSpace mAdSpace;

    /**
     * The caller's listener; destroy sets it to null, and that null is how both result callbacks
     * know to stay silent.
     */
    TorchAdLoaderListener<TorchRenderSplashAd> mAdViewLoaderListener;

    /**
     * Held weakly so the loader does not keep the context alive; both converter and loadAds cope
     * with it having been collected.
     */
    private final WeakReference<Context> mActivityWeakReference;

    /**
     * Test values default to null and 0 and are read only when generateReqInfo builds a request,
     * so the setters must run before loadAds to take effect.
     */
    private String mReqAdSize;
    private int mAdNum;
    private int mAdType;
    /**
     * 当前loader的的唯一标识
     */
    private final String mLoaderId;


    public RenderSplashAdLoaderImpl(Context context, @NonNull TorchAdSpace adSpace, TorchAdLoaderListener<TorchRenderSplashAd> adViewLoaderListener) {
        mActivityWeakReference = new WeakReference<>(context);
        this.mAdSpace = adSpace;
        this.mAdViewLoaderListener = adViewLoaderListener;
        mLoaderId = AkDeviceUtils.randomUUID();
        // The converter is registered under the same random id that generateReqInfo puts on the
        // ReqInfo, and it stays registered until destroy removes it.
        AkSystem.addConverter(mLoaderId, RenderSplashRequesterService.class, this);
    }


    @Override
    public void setTestAdSize(String reqAdSize) {
        this.mReqAdSize = reqAdSize;
    }

    @Override
    public void setTestAdNum(int adNum) {
        this.mAdNum = adNum;
    }

    @Override
    public void setTestAdType(int adType) {
        this.mAdType = adType;
    }

    private ReqInfo generateReqInfo() {
        ReqInfo mReqInfo = new ReqInfo();
        // Overwrites the ad count on the caller's own ad space object, so every request from this
        // loader asks for one ad whatever count was set before.
        mAdSpace.setAdNum(1);
        mReqInfo.setTorchAdSpaceInfo(mAdSpace);
        mReqInfo.setDisplayType(6);
        mReqInfo.setLoaderId(mLoaderId);
        TestAdInfo testAdInfo = new TestAdInfo();
        testAdInfo.setTestAdSize(mReqAdSize);
        testAdInfo.setTestAdNum(mAdNum);
        testAdInfo.setTestAdType(mAdType);
        mReqInfo.setTestAdInfo(testAdInfo);
        return mReqInfo;
    }


    /**
     * loader销毁
     */
    @Override
    public void destroy() {
        if (null != mAdViewLoaderListener) {
            mAdViewLoaderListener = null;
        }
        // 释放转换器
        AkSystem.removeConverterByUuid(mLoaderId);
    }

    @Override
    public void loadAds() {
        if (null == mAdSpace) {
            onAdLoadFailed(11000016,"请添加广告位ID");
            return;
        }
        // A collected context ends the load with a failure instead of dispatching a request.
        if (null == mActivityWeakReference.get()) {
            AkLogUtils.debug("render splash activity and adContainer all are null when loadAds()");
            onAdLoadFailed(41000000, "render splash activity and adContainer all are null when loadAds()");
            return;
        }
        ReqInfo reqInfo = generateReqInfo();
        RequestDispatcher.request(reqInfo, this);
    }

    /**
     * 广告请求失败回调，切换到主线程通知业务层
     */
    @Override
    public void onAdLoadFailed(int errorCode, String message) {
        // The outer check skips posting once destroyed; the inner check covers a destroy that
        // lands between posting and running.
        if (mAdViewLoaderListener != null) {
            ApplicationHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdViewLoaderListener != null) { // null if destroyed since
                        mAdViewLoaderListener.onAdLoadFailed(errorCode, message);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RenderSplashRequesterService converter(@NonNull RenderSplashRequesterService requesterService) {
        Context context = null;
        if (mActivityWeakReference != null) {
            context = mActivityWeakReference.get();
        }
        // If the context was collected, the service is returned without a context set.
        if (context != null) {
            requesterService.SetContext(context);
        }
        return requesterService;
    }

    /**
     * 广告请求成功回调，切换到主线程通知业务层
     */
    @Override
    public void onAdLoadSuccess(IRenderSplashAdapter iRenderSplashAdapter) {

        if (mAdViewLoaderListener != null) {
            ApplicationHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdViewLoaderListener != null) { // null if destroyed since
                        // Each success wraps the adapter in a new TorchRenderSplashAd on the main
                        // thread, just before delivery.
                        mAdViewLoaderListener.onAdLoadSuccess(new TorchRenderSplashAd(iRenderSplashAdapter));
                    }
                }
            });
        }
    }



}
