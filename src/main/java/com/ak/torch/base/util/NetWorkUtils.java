/*
 * Both public methods read the active network through activeNetwork, so a lookup that fails looks
 * the same as having no network.
 */
package com.ak.torch.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ak.torch.base.context.ApplicationHelper;

/**
 * The device's network, read from ConnectivityManager.
 */
public class NetWorkUtils {

    /**
     * 0 none or unknown, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 5G.
     */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // A connected network that is neither Wi-Fi nor mobile, such as Ethernet, reports 0 like
        // no network.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            // Each mobile subtype not listed above, unknown ones included, counts as 3G.
            default:
                return 3;
        }
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork() {
        try {
            ConnectivityManager manager = (ConnectivityManager) ApplicationHelper.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager or any other failure lands in the catch and yields null, which both
            // callers treat as not connected.
            return manager.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }
}
