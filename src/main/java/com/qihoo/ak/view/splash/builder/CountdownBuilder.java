/*
 * Chained setup of a splash countdown's event listener, which must not be null.
 */
package com.qihoo.ak.view.splash.builder;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.listener.SplashEventListener;

public interface CountdownBuilder {
    CountdownBuilder setEventListener(@NonNull SplashEventListener listener);
}
