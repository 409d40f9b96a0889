/*
 * Splash display events plus the skip; the skip's view may be null.
 */
package com.qihoo.ak.ad.listener;

import android.view.View;

import androidx.annotation.Nullable;

public interface SplashEventListener extends AkEventListener {
    void onAdSkip(@Nullable View view);
}
