/*
 * Loads template (express) ads for one ad space and delivers them to the caller's listener. The
 * constructor gives the loader a random ID and registers it with AkSystem as a converter for
 * ExpressAdRequesterService; its converter method sets the configured ExpressAdSize on any service
 * passed to it. loadAds packs the ad space, the loader ID and the test settings into a ReqInfo and
 * hands it to RequestDispatcher, with this object as the listener. Results come back to
 * onAdLoadSuccess or onAdLoadFailed, which forward them on the UI thread. destroy removes the
 * converter registration.
 */
package com.ak.torch.core.loader.express.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.core.ad.express.TorchExpressAd;
import com.ak.torch.core.loader.express.TorchExpressAdLoader;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.manager.listener.Converter;
import com.ak.torch.core.services.adplaforms.ad.IExpressAdapter;
import com.ak.torch.core.services.adplaforms.adsource.ExpressAdRequesterService;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.strategy.dispatch.RequestDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板广告
 */
public class ExpressAdLoaderImpl implements TorchExpressAdLoader, Converter<ExpressAdRequesterService>, TorchAdLoaderListener<List<IExpressAdapter>> {
    /**
     * The caller's listener; when it is null, results are dropped without being delivered.
     */
    TorchAdLoaderListener<List<TorchExpressAd>> mListener;
    private int mAdNum;
    private TorchAdSpace mAdSpace;
    private ExpressAdSize mAdSize;
    private int mAdType;
    private String mLoaderId;
    private String mReqAdSize;
    private Context mActivity;

    public ExpressAdLoaderImpl(TorchAdSpace adSpace, ExpressAdSize expressAdSize, TorchAdLoaderListener<List<TorchExpressAd>> listener) {
        this.mListener = listener;
        this.mAdSpace = adSpace;
        this.mAdSize = expressAdSize;
        // The same ID goes into each request (setLoaderId) and keys the converter registration,
        // and destroy removes the registration by it.
        this.mLoaderId = AkDeviceUtils.randomUUID();
        AkSystem.addConverter(mLoaderId, ExpressAdRequesterService.class, this);
    }

    private boolean hasListener() {
        return mListener != null;
    }

    @Override
    public void destroy() {
        // Only the converter registration is removed here; the fields are left unchanged.
        AkSystem.removeConverterByUuid(mLoaderId);
    }

    @Override
    public void loadAds() {
        // A missing ad space fails through the normal failure path, so the caller still gets a
        // UI-thread callback.
        if (mAdSpace == null) {
            onAdLoadFailed(11000016, "\u8bf7\u6dfb\u52a0\u5e7f\u544a\u4f4dID");
            return;
        }

        ReqInfo reqInfo = new ReqInfo();
        reqInfo.setTorchAdSpaceInfo(mAdSpace);
        reqInfo.setDisplayType(14);
        reqInfo.setLoaderId(mLoaderId);

        TestAdInfo testAdInfo = new TestAdInfo();
        // Test settings are read when loadAds runs, so setters called later only affect the next
        // load. Unset values stay at 0 or null.
        testAdInfo.setTestAdSize(mReqAdSize);
        testAdInfo.setTestAdNum(mAdNum);
        testAdInfo.setTestAdType(mAdType);
        reqInfo.setTestAdInfo(testAdInfo);

        // The request runs asynchronously, and its outcome returns to this object's
        // onAdLoadSuccess or onAdLoadFailed.
        RequestDispatcher.request(reqInfo, this);
    }


    @Override
    public void onAdLoadFailed(int errCode, String errMsg) {
        if (hasListener()) {
            // Posting to the UI thread means the caller is called there, whatever thread the
            // dispatcher reports on.
            Task.callonUIThread(() -> {
                mListener.onAdLoadFailed(errCode, errMsg);
            });
        }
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
    public ExpressAdRequesterService converter(@NonNull ExpressAdRequesterService service) {
        // The same service instance is returned, now carrying the size given at construction.
        service.setExpressAdSize(mAdSize);
        return service;
    }

    @Override
    public void onAdLoadSuccess(List<IExpressAdapter> adapters) {
        if (hasListener()) {
            Task.callonUIThread(() -> {
                // Each adapter is wrapped one to one and in order, so 3 adapters give 3
                // TorchExpressAd. An empty list is still reported as a success, with an empty
                // list.
                ArrayList<TorchExpressAd> torchExpressAds = new ArrayList<>();
                for (IExpressAdapter adapter : adapters) {
                    torchExpressAds.add(new TorchExpressAd(adapter));
                }
                mListener.onAdLoadSuccess(torchExpressAds);
            });
        }
    }
}
