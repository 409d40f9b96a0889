/*
 * Reports SPLASH_RES_ERROR to the listener of the splash linked ad reached through a
 * LinkedImageCallback.
 */
package com.qihoo.ak.ad.ad.impl;

import com.qihoo.ak.ad.base.callback.IAdFailed;
import com.qihoo.ak.constants.AdErrorCode;

final class LinkedResErrorTask implements Runnable {
    private LinkedImageCallback task;

    LinkedResErrorTask(LinkedImageCallback callback) {
        task = callback;
    }

    @Override
    public final void run() {
        // The listener is looked up at run time through the callback's linkedAd; if it is null,
        // nothing is reported.
        if (task.linkedAd.linkedListener != null) {
            IAdFailed iAdFailed = task.linkedAd.linkedListener;
            AdErrorCode adErrorCode = AdErrorCode.SPLASH_RES_ERROR;
            iAdFailed.onRequestFailed(adErrorCode.getCode(), adErrorCode.getMessage());
        }
    }
}
