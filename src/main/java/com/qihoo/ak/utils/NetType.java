/*
 * Classifies the active network connection into a small integer code.
 */
package com.qihoo.ak.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.ak.core.AppContext;

/**
 * The active network's kind: 0 none or unknown, 1 Wi-Fi, 2 mobile, 3 other.
 */
public final class NetType {

    @SuppressWarnings("deprecation")
    public static int getType() {
        try {
            NetworkInfo info = AppContext.getConnectivityManager().getActiveNetworkInfo();
            // Having no active network, or one that is not connected, gives 0.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Any other connected type, such as Ethernet, gives 3.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Throwable e) {
            // Any failure, including a missing connectivity service, gives 0.
            return 0;
        }
    }
}
