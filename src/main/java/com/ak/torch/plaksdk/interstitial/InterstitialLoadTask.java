/*
 * Second step of an interstitial request. If the ad source reports that it is initialized, this
 * task gets an SDK InterstitialAd for the placement, applies the requester's test-ad settings,
 * sets the requester as load callback and starts loading. Otherwise it fails the request with code
 * 11130000.
 */
package com.ak.torch.plaksdk.interstitial;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.InterstitialAd;

final class InterstitialLoadTask implements TaskCallable<Void, Object> {

    private InterstitialAdRequester requester;

    InterstitialLoadTask(InterstitialAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public final Object then(Task<Void> task) {
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("max 初始化完成  获取广告--->");
            // The placement id comes from the reqInfo stored in onInit, which must run before
            // request.
            InterstitialAd interstitialAd = AkSDK.getInterstitialAd(requester.reqInfo.getPlSpace().plSpaceId);
            interstitialAd.setTestAdNum(requester.testAdNum);
            interstitialAd.setTestAdSize(requester.testAdSize);
            interstitialAd.setTestAdType(requester.testAdType);
            interstitialAd.setAdLoadCallback(requester);
            // loadAd takes no count here, unlike the express load, which passes one from
            // reqInfo.getAdNum.
            interstitialAd.loadAd();
        } else {
            requester.onRequestFailed(11130000, "max init failed");
        }
        // The null result is unused; the outcome reaches the requester through its load callbacks.
        return null;
    }
}
