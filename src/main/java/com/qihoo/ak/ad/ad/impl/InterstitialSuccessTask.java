/*
 * Runnable that hands a loaded interstitial's data to the ad's callback, which is read when the
 * task runs, not when it is built; with none set, the data is dropped.
 */
package com.qihoo.ak.ad.ad.impl;

import com.qihoo.ak.ad.response.impl.InterstitialDataImpl;

final class InterstitialSuccessTask implements Runnable {
    private final InterstitialAdImpl ad;
    private final InterstitialDataImpl data;

    InterstitialSuccessTask(InterstitialAdImpl ad, InterstitialDataImpl data) {
        this.ad = ad;
        this.data = data;
    }

    @Override
    public void run() {
        if (ad.mInterstitialAdCallback != null) {
            ad.mInterstitialAdCallback.onRequestSuccess(data);
        }
    }
}
