/*
 * Runs after the ad source's init task finishes. If the source is initialized, it starts an AkSDK
 * unified ad load using the requester's placement and test settings; otherwise it reports failure
 * code 11130000 through the requester.
 */
package com.ak.torch.plaksdk.unified;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.UnifiedAd;

final class AdRequestStarter implements TaskCallable<Void, Object> {
    private UnifiedAdRequester requester;

    AdRequestStarter(UnifiedAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object then(Task<Void> task) {
        // Initialization state is read from the requester, because the preceding task's result is
        // Void and carries nothing.
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("max 初始化完成  获取广告--->");
            UnifiedAd unifiedAd = AkSDK.getUnifiedAd(requester.reqInfo.getPlSpace().plSpaceId);
            unifiedAd.setTestAdNum(requester.testAdNum);
            unifiedAd.setTestAdSize(requester.testAdSize);
            unifiedAd.setTestAdType(requester.testAdType);
            // The requester receives the load outcome, so success and failure both go back through
            // its listener methods.
            unifiedAd.setAdLoadCallback(requester);
            unifiedAd.loadAd(requester.reqInfo.getAdNum(5));
        } else {
            requester.onRequestFailed(11130000, "max init failed");
        }
        return null;
    }
}
