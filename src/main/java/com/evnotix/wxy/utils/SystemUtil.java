/*
 * Night mode is read from the application object, whatever context is passed in.
 */
package com.evnotix.wxy.utils;

import android.content.Context;

import com.evnotix.wxy.base.BWNApplication;

public class SystemUtil {

    /** The app's own night mode (BWNApplication.setUseNightMode). */
    public static boolean isAppDarkMode(Context context) {
        return BWNApplication.applicationContext.isUseNightMode();
    }
}
