/*
 * Reads device facts from Build and from system services of the app context, keeps an OAID set
 * from outside, and makes random UUIDs.
 */
package com.ak.torch.base.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import com.ak.torch.base.context.ApplicationHelper;

import java.util.UUID;

/**
 * Facts about the device, and the OAID found for it.
 */
public class AkDeviceUtils {
    /**
     * setOAID stores null as the empty string, so getOAID never returns null.
     */
    private static volatile String sOaid = "";

    public static void setOAID(String oaid) {
        sOaid = oaid == null ? "" : oaid;
    }

    public static String getOAID() {
        return sOaid;
    }

    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSystemVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isScreenLocked() {
        KeyguardManager keyguard = (KeyguardManager) ApplicationHelper.getAppContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // No KeyguardManager counts as unlocked.
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /**
     * True unless this process is in the foreground.
     */
    public static boolean isAppInBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // getMyMemoryState fills the info for this process; any importance but foreground, visible
        // included, counts as background.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
