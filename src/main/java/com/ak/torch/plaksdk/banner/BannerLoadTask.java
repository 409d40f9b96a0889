/*
 * Second step of a banner request. Once the init step has run, it builds and loads one express ad
 * for the requester's placement, or fails the request with 11130000 when the ad source is still
 * not initialised.
 */
package com.ak.torch.plaksdk.banner;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.ak.torch.base.util.AkScreenUtil;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.ExpressAd;
import com.qihoo.ak.info.ExpressAdSize;

final class BannerLoadTask implements TaskCallable<Void, Object> {

    private final BannerAdRequester requester;

    BannerLoadTask(BannerAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public final Object then(Task<Void> task) {
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("max 初始化完成  获取广告--->");
            // The placement id comes from the request info stored in onInit, so onInit must have
            // run before request.
            ExpressAd expressAd = AkSDK.getExpressAd(requester.reqInfo.getPlSpace().plSpaceId);
            // The banner's width in dp; its height follows the content.
            expressAd.setAdSize(new ExpressAdSize((int) (requester.widthPx / AkScreenUtil.getDeviceDensity()), 0));
            expressAd.setTestAdNum(requester.testAdNum);
            expressAd.setTestAdSize(requester.testAdSize);
            expressAd.setTestAdType(requester.testAdType);
            // The load result comes back through the requester's ExpressAdListener callbacks.
            expressAd.setAdLoadCallback(requester);
            // Requests a single ad; BannerAdRequester uses only the first one anyway.
            expressAd.loadAd(1);
        } else {
            requester.onRequestFailed(11130000, "max init failed");
        }
        return null;
    }
}
