/*
 * Log writes an info-level line with the message as text. Every toast method goes through show,
 * which drops the toast when the activity is null or finishing. Error and success toasts look the
 * same.
 */
package com.evnotix.wxy.ui.utils;

import android.app.Activity;
import android.widget.Toast;

import com.evnotix.wxy.utils.LanguageUtil;

/**
 * Log lines and short toasts.
 */
public class MyToash {

    public static void Log(String tag, Object msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void ToashError(Activity activity, String msg) {
        show(activity, msg);
    }

    public static void ToashError(Activity activity, int resId) {
        show(activity, LanguageUtil.getString(activity, resId));
    }

    public static void ToashSuccess(Activity activity, String msg) {
        show(activity, msg);
    }

    private static void show(Activity activity, String msg) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
