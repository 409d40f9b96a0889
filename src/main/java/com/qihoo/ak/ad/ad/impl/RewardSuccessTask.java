/*
 * Runnable that hands a loaded reward ad's data to the ad's listener, which is read when the task
 * runs; with none set, the data is dropped.
 */
package com.qihoo.ak.ad.ad.impl;

import com.qihoo.ak.ad.response.impl.RewardDataImpl;

final class RewardSuccessTask implements Runnable {
    private final RewardAdImpl ad;
    private final RewardDataImpl data;

    RewardSuccessTask(RewardAdImpl ad, RewardDataImpl data) {
        this.ad = ad;
        this.data = data;
    }

    @Override
    public void run() {
        if (ad.mRewardAdListener != null) {
            ad.mRewardAdListener.onRequestSuccess(data);
        }
    }
}
