package com.evnotix.wxy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UserUtils {

    /**
     * The distribution channel, from the manifest's UMENG_CHANNEL meta-data.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString("UMENG_CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /**
     * Stores the inviter's code that came with the install or wake-up data.
     */
    public static void setOpenInstallValue(Context context, String inviteCode) {
        ShareUitls.putString(context, "invite_code", inviteCode);
    }
}
