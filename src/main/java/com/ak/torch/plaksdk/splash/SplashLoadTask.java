/*
 * Runs as the continuation in SplashAdRequester.request(). If the ad source is initialized, it
 * fetches the placement's splash ad from AkSDK, applies the requester's test settings, registers
 * the requester as the load callback and starts loading.
 */
package com.ak.torch.plaksdk.splash;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.SplashAd;

final class SplashLoadTask implements TaskCallable<Void, Object> {

    private SplashAdRequester requester;

    SplashLoadTask(SplashAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object then(Task<Void> task) {
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("max 初始化完成  获取广告--->");
            SplashAd splashAd = AkSDK.getSplashAd(requester.reqInfo.getPlSpace().plSpaceId);
            splashAd.setTestAdNum(requester.testAdNum);
            splashAd.setTestAdSize(requester.testAdSize);
            splashAd.setTestAdType(requester.testAdType);
            splashAd.setAdLoadCallback(requester);
            splashAd.loadAd();
        } else {
            // Otherwise the failure goes through the requester's onRequestFailed, with the same
            // code and message as the rewarded path.
            requester.onRequestFailed(11130000, "max init failed");
        }
        return null;
    }

}
