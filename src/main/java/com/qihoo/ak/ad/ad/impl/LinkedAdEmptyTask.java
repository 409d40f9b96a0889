/*
 * Reports AD_EMPTY to a splash linked ad's listener when no cached ad was found for its space;
 * SplashLinkedAdImpl.loadAd dispatches it.
 */
package com.qihoo.ak.ad.ad.impl;

import com.qihoo.ak.ad.base.callback.IAdFailed;
import com.qihoo.ak.constants.AdErrorCode;

final class LinkedAdEmptyTask implements Runnable {
    private SplashLinkedAdImpl linkedAd;

    LinkedAdEmptyTask(SplashLinkedAdImpl splashLinkedAdImpl) {
        linkedAd = splashLinkedAdImpl;
    }

    @Override
    public final void run() {
        // Without a listener the failure is silently dropped.
        if (linkedAd.linkedListener != null) {
            IAdFailed iAdFailed = linkedAd.linkedListener;
            AdErrorCode adErrorCode = AdErrorCode.AD_EMPTY;
            iAdFailed.onRequestFailed(adErrorCode.getCode(), adErrorCode.getMessage());
        }
    }
}
