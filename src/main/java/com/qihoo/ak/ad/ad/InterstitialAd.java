/*
 * Requests an interstitial ad; its data or failure goes to the setAdLoadCallback listener.
 */
package com.qihoo.ak.ad.ad;

import com.qihoo.ak.ad.base.request.IRequest;
import com.qihoo.ak.ad.listener.InterstitialAdListener;

public interface InterstitialAd extends IRequest {
    void setAdLoadCallback(InterstitialAdListener listener);

    void loadAd();
}
