/*
 * Runnable that passes a splash load's failure code and message to the ad's listener, which is
 * read when it runs; if none is set then, nothing happens.
 */
package com.qihoo.ak.ad.ad.impl;

final class SplashFailedTask implements Runnable {
    private final SplashAdImpl ad;
    private final int code;
    private final String message;

    SplashFailedTask(SplashAdImpl ad, int code, String message) {
        this.ad = ad;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (ad.mSplashAdListener != null) {
            ad.mSplashAdListener.onRequestFailed(code, message);
        }
    }
}
