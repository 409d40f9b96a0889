package com.qihoo.ak.utils;

import com.qihoo.ak.core.AppContext;

/**
 * dp to pixels on this device's screen.
 */
public final class DimensUtils {

    public static int dp(float dp) {
        return Math.round(dp * AppContext.getContext().getResources().getDisplayMetrics().density);
    }
}
