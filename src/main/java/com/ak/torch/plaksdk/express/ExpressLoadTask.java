/*
 * Second step of an express request, run after the init task. If the ad source reports that it is
 * initialized, this task configures an SDK ExpressAd for the placement with the requester's size
 * and test-ad settings, sets the requester as load callback and starts loading. Otherwise it fails
 * the request with code 11130000.
 */
package com.ak.torch.plaksdk.express;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.ExpressAd;

final class ExpressLoadTask implements TaskCallable<Void, Object> {

    private ExpressAdRequester requester;

    ExpressLoadTask(ExpressAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public final Object then(Task<Void> task) {
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("max 初始化完成  获取广告--->");
            // The placement id comes from reqInfo's plSpace, so onInit must have stored reqInfo
            // before request ran.
            ExpressAd expressAd = AkSDK.getExpressAd(requester.reqInfo.getPlSpace().plSpaceId);
            expressAd.setAdSize(new com.qihoo.ak.info.ExpressAdSize(requester.expressAdSize.getWidthDp(),
                    requester.expressAdSize.getHeightDp()));
            expressAd.setTestAdNum(requester.testAdNum);
            expressAd.setTestAdSize(requester.testAdSize);
            expressAd.setTestAdType(requester.testAdType);
            expressAd.setAdLoadCallback(requester);
            // The number of ads requested is reqInfo.getAdNum called with 5 as its argument.
            expressAd.loadAd(requester.reqInfo.getAdNum(5));
        } else {
            requester.onRequestFailed(11130000, "max init failed");
        }
        // The null result is unused; outcomes arrive through the requester's load callbacks.
        return null;
    }
}
