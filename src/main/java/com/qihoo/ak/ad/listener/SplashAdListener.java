package com.qihoo.ak.ad.listener;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.callback.IAdFailed;

/**
 * A splash load's result, a SplashData, then the events of the shown splash.
 */
public interface SplashAdListener extends IAdFailed, SplashEventListener {
    void onRequestSuccess(@NonNull Object splashData);
}
