/*
 * Reads the screen size, density and orientation from the application context's resources.
 */
package com.qihoo.ak.utils;

import android.util.DisplayMetrics;

import com.qihoo.ak.core.AppContext;

/**
 * The screen's metrics, as the ad request sends them.
 */
public final class ScreenInfo {

    /**
     * The metrics are read fresh on every call, so the width and height follow the current
     * configuration.
     */
    private static DisplayMetrics metrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    /**
     * Values are in pixels; dividing by getDensity gives dp, so 1080 pixels at density 3 is 360
     * dp.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int getScreenOrientation() {
        return AppContext.getContext().getResources().getConfiguration().orientation;
    }
}
