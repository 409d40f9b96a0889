package com.qihoo.ak.ad.listener;

import android.view.View;

/**
 * Shows, clicks and closes of a displayed ad.
 */
public interface AkEventListener {
    void onAdShow(View view);

    void onAdClick(View view);

    void onAdClose(View view);
}
