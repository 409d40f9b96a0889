/*
 * Runs as the continuation in RewardAdRequester.request(): once the preceding task finishes, it
 * either loads a rewarded ad from AkSDK or reports a failure. The SDK ad for the placement id gets
 * the requester's test settings and orientation. The requester is then set as the load callback
 * before loadAd, so that results reach it.
 */
package com.ak.torch.plaksdk.reward;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.RewardAd;

final class RewardLoadTask implements TaskCallable<Void, Object> {

    private RewardAdRequester requester;

    RewardLoadTask(RewardAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object then(Task<Void> task) {
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("max 初始化完成  获取广告--->");
            RewardAd rewardAd = AkSDK.getRewardAd(requester.reqInfo.getPlSpace().plSpaceId);
            rewardAd.setTestAdNum(requester.testAdNum);
            rewardAd.setTestAdSize(requester.testAdSize);
            rewardAd.setTestAdType(requester.testAdType);

            rewardAd.setOrientation(requester.orientation);
            rewardAd.setAdLoadCallback(requester);
            rewardAd.loadAd();
        } else {
            // Reported through the requester's own onRequestFailed, so the listener sees it the
            // same way as an SDK failure.
            requester.onRequestFailed(11130000, "max init failed");
        }
        return null;
    }

}
