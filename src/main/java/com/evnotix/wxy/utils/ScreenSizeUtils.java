/*
 * Each getInstance call makes a new object over the context's DisplayMetrics. Sizes in dp are
 * pixels divided by density, so 1080 px at density 3 is 360 dp.
 */
package com.evnotix.wxy.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and in dp.
 */
public class ScreenSizeUtils {
    private final DisplayMetrics metrics;

    private ScreenSizeUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static ScreenSizeUtils getInstance(Context context) {
        return new ScreenSizeUtils(context);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public float getScreenWidthDP() {
        return metrics.widthPixels / metrics.density;
    }

    public float getScreenHeightDP() {
        return metrics.heightPixels / metrics.density;
    }
}
