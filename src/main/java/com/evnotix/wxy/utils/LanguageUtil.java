package com.evnotix.wxy.utils;

import android.content.Context;

public class LanguageUtil {

    /**
     * A string in the language the context's resources are set to.
     */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
