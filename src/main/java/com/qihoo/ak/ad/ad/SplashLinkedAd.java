package com.qihoo.ak.ad.ad;

import com.qihoo.ak.ad.listener.SplashLinkedListener;

/**
 * The splash ad cached for a space, shown again after the splash screen; it sends no request.
 */
public interface SplashLinkedAd {
    void setAdLoadCallback(SplashLinkedListener listener);

    void loadAd();
}
