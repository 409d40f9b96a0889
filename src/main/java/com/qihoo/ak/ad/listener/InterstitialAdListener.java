package com.qihoo.ak.ad.listener;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.callback.IAdFailed;

/**
 * An interstitial load's result is an InterstitialData.
 */
public interface InterstitialAdListener extends IAdFailed {
    void onRequestSuccess(@NonNull Object interstitialData);
}
