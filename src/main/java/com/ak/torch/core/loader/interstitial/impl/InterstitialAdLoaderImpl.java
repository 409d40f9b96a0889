/*
 * Loads a single interstitial ad for an ad space using the same ID-keyed flow. The constructor
 * registers this loader as a converter for InterstitialAdRequesterService, and the converter
 * passes the Activity given at construction to each service. loadAds dispatches a ReqInfo holding
 * the ad space, the loader ID and the test settings. The single adapter that comes back is wrapped
 * in TorchInterstitialAd and sent to the caller on the UI thread. destroy unregisters the
 * converter and clears the listener and the ad space, so late callbacks are dropped and a later
 * loadAds reports the missing-ad-space error.
 */
package com.ak.torch.core.loader.interstitial.impl;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.core.ad.interstitial.TorchInterstitialAd;
import com.ak.torch.core.loader.interstitial.TorchInterstitialAdLoader;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.manager.listener.Converter;
import com.ak.torch.core.services.adplaforms.ad.IInterstitialAdapter;
import com.ak.torch.core.services.adplaforms.adsource.InterstitialAdRequesterService;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.strategy.dispatch.RequestDispatcher;

public class InterstitialAdLoaderImpl implements TorchInterstitialAdLoader, Converter<InterstitialAdRequesterService>, TorchAdLoaderListener<IInterstitialAdapter> {
    TorchAdLoaderListener<TorchInterstitialAd> mListener;
    private TorchAdSpace mAdSpace;
    private int mAdNum;
    private int mAdType;
    private String mAdSize;
    private String mLoaderId;
    /**
     * The context handed to requester services in converter.
     */
    private Activity mActivity;

    public InterstitialAdLoaderImpl(Activity activity, TorchAdSpace adSpace, TorchAdLoaderListener<TorchInterstitialAd> listener) {
        this.mListener = listener;
        this.mAdSpace = adSpace;
        this.mActivity = activity;
        this.mLoaderId = AkDeviceUtils.randomUUID();
        AkSystem.addConverter(mLoaderId, InterstitialAdRequesterService.class, this);
    }

    @Override
    public void destroy() {
        AkSystem.removeConverterByUuid(mLoaderId);
        // Clearing the listener turns callbacks that are already queued on the UI thread into
        // no-ops, because they check it again when they run.
        mListener = null;
        // With the ad space cleared, a loadAds call after destroy fails with the error code
        // instead of dispatching a request.
        mAdSpace = null;
    }

    @Override
    public void loadAds() {
        if (mAdSpace == null) {
            onAdLoadFailed(11000016, "\u8bf7\u6dfb\u52a0\u5e7f\u544a\u4f4dID");
            return;
        }

        ReqInfo reqInfo = new ReqInfo();
        reqInfo.setTorchAdSpaceInfo(mAdSpace);
        reqInfo.setDisplayType(2);
        reqInfo.setLoaderId(mLoaderId);
        // These test values are taken when loadAds is called, not when they are set.
        TestAdInfo testAdInfo = new TestAdInfo();
        testAdInfo.setTestAdNum(mAdNum);
        testAdInfo.setTestAdSize(mAdSize);
        testAdInfo.setTestAdType(mAdType);
        reqInfo.setTestAdInfo(testAdInfo);

        RequestDispatcher.request(reqInfo, this);
    }

    @Override
    public void onAdLoadFailed(int errCode, String errMsg) {
        // This outer check avoids posting a task when nobody is listening. The check inside the
        // task covers a destroy that happens after posting.
        if (mListener != null) {
            Task.callonUIThread(() -> {
                if (mListener != null) { // null if destroyed since
                    mListener.onAdLoadFailed(errCode, errMsg);
                }
            });
        }
    }

    @Override
    public void setTestAdNum(int adNum) {
        mAdNum = adNum;
    }

    @Override
    public void setTestAdSize(String adSize) {
        mAdSize = adSize;
    }

    @Override
    public void setTestAdType(int adType) {
        mAdType = adType;
    }

    @Override
    @NonNull
    public InterstitialAdRequesterService converter(@NonNull InterstitialAdRequesterService service) {
        // A null service is returned unchanged and gets no context.
        if (service != null) {
            service.setContext(mActivity);
        }
        return service;
    }

    @Override
    public void onAdLoadSuccess(IInterstitialAdapter adapter) {
        if (mListener != null) {
            Task.callonUIThread(() -> {
                if (mListener != null) { // null if destroyed since
                    // The wrapper is built on the UI thread when the result is delivered, one per
                    // adapter.
                    mListener.onAdLoadSuccess(new TorchInterstitialAd(adapter));
                }
            });
        }
    }
}
