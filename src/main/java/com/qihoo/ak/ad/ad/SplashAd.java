/*
 * Requests a splash ad; its SplashData or failure goes to the set listener.
 */
package com.qihoo.ak.ad.ad;

import com.qihoo.ak.ad.base.request.IRequest;
import com.qihoo.ak.ad.listener.SplashAdListener;

public interface SplashAd extends IRequest {
    void setAdLoadCallback(SplashAdListener listener);

    void loadAd();
}
