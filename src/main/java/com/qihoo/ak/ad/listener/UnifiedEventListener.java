package com.qihoo.ak.ad.listener;

import android.view.View;

public interface UnifiedEventListener {
    void onAdShow(View view);

    void onAdClick(View view);

    /**
     * The host's views could not be bound to the ad.
     */
    void onBindFailed(int code, String message);
}
