/*
 * Runnable that passes an interstitial load's failure code and message to the ad's callback, which
 * is read when it runs; if none is set then, nothing happens.
 */
package com.qihoo.ak.ad.ad.impl;

final class InterstitialFailedTask implements Runnable {
    private final InterstitialAdImpl ad;
    private final int code;
    private final String message;

    InterstitialFailedTask(InterstitialAdImpl ad, int code, String message) {
        this.ad = ad;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (ad.mInterstitialAdCallback != null) {
            ad.mInterstitialAdCallback.onRequestFailed(code, message);
        }
    }
}
