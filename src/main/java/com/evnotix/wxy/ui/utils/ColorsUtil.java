package com.evnotix.wxy.ui.utils;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.evnotix.wxy.R;
import com.evnotix.wxy.utils.SystemUtil;

public class ColorsUtil {

    /** The app's background colour (a colour value): white, or black_bg in night mode. */
    public static int getAppBgWhiteOrBlackColor(Activity activity) {
        return ContextCompat.getColor(activity, SystemUtil.isAppDarkMode(activity) ? R.color.black_bg : R.color.white);
    }
}
