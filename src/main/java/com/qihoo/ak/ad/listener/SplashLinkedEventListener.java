package com.qihoo.ak.ad.listener;

import android.view.View;

/**
 * Takes the show and click events of a linked splash's view.
 */
public interface SplashLinkedEventListener {
    void onAdShow(View view);

    void onAdClick(View view);
}
