/*
 * Starts the ad SDK at most once per process and hands out its manager. init is synchronized and
 * guarded by sInit, so repeated or concurrent calls initialise the SDK only once.
 */
package com.evnotix.wxy.ui.bwad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the CSJ ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_CSJ_APP_ID").build());
            sInit = true;
        }
    }
}
