/*
 * Runnable that passes a reward load's failure code and message to the ad's listener, which is
 * read when it runs; if none is set then, nothing happens.
 */
package com.qihoo.ak.ad.ad.impl;

final class RewardFailedTask implements Runnable {
    private final RewardAdImpl ad;
    private final int code;
    private final String message;

    RewardFailedTask(RewardAdImpl ad, int code, String message) {
        this.ad = ad;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (ad.mRewardAdListener != null) {
            ad.mRewardAdListener.onRequestFailed(code, message);
        }
    }
}
