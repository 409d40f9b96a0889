/*
 * Loads unified ads. The constructor registers this loader as a converter for
 * UnifiedAdRequesterService under a random loader id. loadAds builds a ReqInfo with that id and
 * the test settings, then passes it to RequestDispatcher with this object as listener. converter
 * hands the stored video option to each requester service. Results are wrapped as TorchUnifiedAd
 * objects and posted to the UI thread. destroy sets a flag and nulls the listener and ad space, so
 * later loads return silently and later callbacks are dropped.
 */
package com.ak.torch.core.loader.unified.impl;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.strategy.dispatch.RequestDispatcher;
import com.ak.torch.core.ad.unified.TorchUnifiedAd;
import com.ak.torch.core.loader.unified.TorchUnifiedAdLoader;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.manager.listener.Converter;
import com.ak.torch.core.services.adplaforms.ad.IUnifiedAdapter;
import com.ak.torch.core.services.adplaforms.adsource.UnifiedAdRequesterService;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;

import java.util.ArrayList;
import java.util.List;

public class UnifiedAdLoaderImpl implements TorchUnifiedAdLoader, Converter<UnifiedAdRequesterService>,
        TorchAdLoaderListener<List<IUnifiedAdapter>> {


    private int mAdNum;
    private String mReqAdSize;

    private int mAdType;
    /**
     * 当前loader的的唯一标识
     */
    private String mLoaderId;
    /**
     * 是否销毁
     */
    private boolean isDestroy = false;

    private TorchVideoOption mTorchVideoOption;
    /**
     * 广告位信息
     */
    private TorchAdSpace mAdSpace;
    /**
     * 业务层的loader监听
     */
    TorchAdLoaderListener<List<TorchUnifiedAd>> mLoaderListener;

    /**
     * Reused across loads: each success clears and refills this same list, and this list is the
     * object handed to the listener.
     */
    List<TorchUnifiedAd> list = new ArrayList<>();


    public UnifiedAdLoaderImpl(TorchAdLoaderListener<List<TorchUnifiedAd>> adLoaderListener, TorchAdSpace adSpace) {
        mLoaderListener = adLoaderListener;
        mAdSpace = adSpace;
        mLoaderId = AkDeviceUtils.randomUUID();
        AkSystem.addConverter(mLoaderId, UnifiedAdRequesterService.class, this);
    }

    private ReqInfo generateReqInfo() {
        TestAdInfo testAdInfo = new TestAdInfo();
        // Test values are copied here at request time; they are 0 and null if the setters were
        // never called.
        testAdInfo.setTestAdNum(mAdNum);
        testAdInfo.setTestAdSize(mReqAdSize);
        testAdInfo.setTestAdType(mAdType);
        ReqInfo mReqInfo = new ReqInfo();
        // The same id the constructor registered the converter under.
        mReqInfo.setLoaderId(mLoaderId);
        mReqInfo.setTorchAdSpaceInfo(mAdSpace);
        mReqInfo.setDisplayType(15);
        mReqInfo.setTestAdInfo(testAdInfo);
        return mReqInfo;
    }

    @Override
    public void destroy() {
        AkSystem.removeConverterByUuid(mLoaderId);
        isDestroy = true;
        mLoaderListener = null;
        mAdSpace = null;
    }

    @Override
    public void loadAds() {
        // A destroyed loader returns without any callback.
        if (isDestroy) {
            return;
        }
        if (null == mAdSpace) {
            onAdLoadFailed(11000016, "请添加广告位ID");
            return;
        }
        ReqInfo reqInfo = generateReqInfo();
        RequestDispatcher.request(reqInfo, this);
    }

    @Override
    public void onAdLoadFailed(int errorCode, String message) {
        // Always posts; the null check runs on the UI thread, so a destroy before that point
        // suppresses the callback.
        Task.callonUIThread(new Runnable() {
            @Override
            public void run() {
                if (mLoaderListener != null) { // null once destroyed
                    mLoaderListener.onAdLoadFailed(errorCode, message);
                }
            }
        });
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

    @Override
    public void setVideoOption(TorchVideoOption videoOption) {
        this.mTorchVideoOption = videoOption;
    }

    @NonNull
    @Override
    public UnifiedAdRequesterService converter(@NonNull UnifiedAdRequesterService requesterService) {
        // Passes whatever setVideoOption stored last, or null if it was never called; the value is
        // read at conversion time, not when loadAds runs.
        requesterService.setVideoOption(mTorchVideoOption);
        return requesterService;
    }

    @Override
    public void onAdLoadSuccess(List<IUnifiedAdapter> adViewApis) {
        list.clear();
        // Wrapping happens on the calling thread, in the order given, before the post to the UI
        // thread.
        for (int i = 0; i < adViewApis.size(); i++) {
            TorchUnifiedAd ad = new TorchUnifiedAd(adViewApis.get(i));
            list.add(ad);
        }
        Task.callonUIThread(new Runnable() {
            @Override
            public void run() {
                if (mLoaderListener != null) {
                    mLoaderListener.onAdLoadSuccess(list);
                }
            }
        });
    }
}
