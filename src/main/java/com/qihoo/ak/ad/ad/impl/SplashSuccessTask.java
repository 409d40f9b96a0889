/*
 * Runnable that hands a loaded splash's data to the ad's listener, which is read when the task
 * runs; with none set, the data is dropped.
 */
package com.qihoo.ak.ad.ad.impl;

import com.qihoo.ak.ad.response.impl.SplashDataImpl;

final class SplashSuccessTask implements Runnable {
    private final SplashAdImpl ad;
    private final SplashDataImpl data;

    SplashSuccessTask(SplashAdImpl ad, SplashDataImpl data) {
        this.ad = ad;
        this.data = data;
    }

    @Override
    public void run() {
        if (ad.mSplashAdListener != null) {
            ad.mSplashAdListener.onRequestSuccess(data);
        }
    }
}
