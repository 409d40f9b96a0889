package com.qihoo.ak.ad.listener;

import com.qihoo.ak.ad.base.callback.IAdFailed;
import com.qihoo.ak.ad.response.SplashLinkedData;

/**
 * Result of a SplashLinkedAd load: the linked data, or a failure code and message.
 */
public interface SplashLinkedListener extends IAdFailed {
    void onRequestSuccess(SplashLinkedData data);
}
