/*
 * Requests a rewarded video ad from AkSDK for one placement and hands the result to the mediation
 * layer. onInit stores the request info and listener and copies any test-ad settings.
 * setOrientation and setRewardCacheListener store values that are read later. request() runs
 * RewardInitTask on the UI thread and then RewardLoadTask, which reads the package-private fields
 * and registers this object as the SDK's load callback. The SDK then calls onRequestSuccess or
 * onRequestFailed, and a success is wrapped in a RewardVideoAdapter that carries the cache
 * listener, so onInit and setRewardCacheListener need to run before request().
 */
package com.ak.torch.plaksdk.reward;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractRewardAdRequesterServiceImpl;
import com.lucan.ajtools.annotations.AJService;
import com.qihoo.ak.ad.listener.RewardAdListener;
import com.qihoo.ak.ad.response.RewardData;

/**
 * 类描述：AK SDK 激励视频广告请求
 */
@AJService()
public final class RewardAdRequester extends AbstractRewardAdRequesterServiceImpl implements RewardAdListener {
    private AdRequestListener<AbstractRewardVideoAdapterImpl> requestListener;
    private TorchAdRewardLoaderListener<IRewardVideoAdapter> loaderListener;
    /**
     * Package-private so RewardLoadTask can read them; the test fields keep their defaults of 0
     * and an empty string when the request has no TestAdInfo.
     */
    ReqInfo reqInfo;
    int testAdType;
    String testAdSize = "";
    int testAdNum;
    /**
     * Stays 0 unless setOrientation is called before the load task runs.
     */
    int orientation;

    @Override
    protected int getAdSourceId() {
        // Returns the same source id, 1, as SplashAdRequester.
        return 1;
    }

    @Override
    protected void onInit(@NonNull ReqInfo reqInfo, @NonNull AdRequestListener<AbstractRewardVideoAdapterImpl> requestListener) {
        this.reqInfo = reqInfo;
        this.requestListener = requestListener;
        TestAdInfo testAdInfo = reqInfo.getTestAdInfo();
        if (null != testAdInfo) {
            testAdNum = testAdInfo.getTestAdNum();
            testAdType = testAdInfo.getTestAdType();
            testAdSize = testAdInfo.getTestAdSize();
        }
    }

    @Override
    public void onRequestFailed(int errorCode, @NonNull String errorMsg) {
        // Failures from both the SDK and RewardLoadTask arrive here and are dropped if onInit has
        // not set a listener.
        if (null != requestListener) {
            requestListener.onRequestFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onRequestSuccess(@NonNull Object o) {
        RewardData rewardData = (RewardData) o;
        if (null != requestListener) {
            // loaderListener is captured at this point, so a cache listener set after the ad loads
            // never reaches this adapter.
            RewardVideoAdapter rewardVideoAdapter = new RewardVideoAdapter(reqInfo, rewardData, loaderListener);
            requestListener.onRequestSuccess(rewardVideoAdapter);
        }
    }

    @Override
    public void request() {
        AkLogUtils.debug("AkRewardAdRequesterServiceImpl need request");
        Task.callonUIThread(new RewardInitTask(this)).continueWith(new RewardLoadTask(this));
    }

    @Override
    public void setOrientation(int i) {
        orientation = i;
    }

    @Override
    public void setRewardCacheListener(TorchAdRewardLoaderListener<IRewardVideoAdapter> torchAdRewardLoaderListener) {
        this.loaderListener = torchAdRewardLoaderListener;
    }

}
