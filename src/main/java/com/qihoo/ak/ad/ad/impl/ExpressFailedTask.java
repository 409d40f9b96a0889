/*
 * Runnable that passes an express load's failure code and message to the ad's listener, which is
 * read when it runs; if none is set then, nothing happens.
 */
package com.qihoo.ak.ad.ad.impl;

final class ExpressFailedTask implements Runnable {
    private final ExpressAdImpl ad;
    private final int code;
    private final String message;

    ExpressFailedTask(ExpressAdImpl ad, int code, String message) {
        this.ad = ad;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (ad.mExpressAdListener != null) {
            ad.mExpressAdListener.onRequestFailed(code, message);
        }
    }
}
