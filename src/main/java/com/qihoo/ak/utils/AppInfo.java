/*
 * Wraps package-manager lookups for apps and APKs, together with a few environment checks used by
 * download notifications. Lookups by package name go through packageInfo, which turns an empty
 * name, a missing app or any failure into null. The public getters then map that null to "", 0 or
 * false. APK files are read with getPackageArchiveInfo without being installed. Starting
 * activities goes through startActivity, which adds the new-task flag and reports success as a
 * boolean.
 */
package com.qihoo.ak.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.log.Logger;

/**
 * Installed and downloaded apps, as the package manager reports them.
 */
public final class AppInfo {

    /**
     * The package manager is fetched from AppContext again on each call, with no instance kept.
     */
    private static PackageManager pm() {
        return AppContext.getContext().getPackageManager();
    }

    private static PackageInfo packageInfo(String pkg) {
        try {
            // An empty or null name returns null without asking the package manager.
            return TextUtils.isEmpty(pkg) ? null : pm().getPackageInfo(pkg, 0);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getVersionName(String pkg) {
        PackageInfo info = packageInfo(pkg);
        // A missing app, or an app without a version name, gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersion(String pkg) {
        return getVersionName(pkg);
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(String pkg) {
        PackageInfo info = packageInfo(pkg);
        // A missing app gives 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(String pkg) {
        PackageInfo info = packageInfo(pkg);
        // The label is resolved through the package manager and turned into a String; without
        // application info the result is "".
        return info == null || info.applicationInfo == null ? "" : String.valueOf(pm().getApplicationLabel(info.applicationInfo));
    }

    public static boolean isInstalled(String pkg) {
        return packageInfo(pkg) != null;
    }

    public static boolean isAppInstalled(String pkg) {
        return isInstalled(pkg);
    }

    public static boolean isPackageInstalled(String pkg) {
        return isInstalled(pkg);
    }

    /**
     * True for an installed app that the user turned off.
     */
    public static boolean isDisabled(String pkg) {
        PackageInfo info = packageInfo(pkg);
        // An app that is not installed is not reported as disabled, so the result is false.
        return info != null && info.applicationInfo != null && !info.applicationInfo.enabled;
    }

    /**
     * Starts the app's launcher activity; false when it has none or it cannot start.
     */
    public static boolean launchApp(String pkg) {
        try {
            // A package without a launcher intent gives null here, and launchApp then returns
            // false without starting anything.
            Intent intent = TextUtils.isEmpty(pkg) ? null : pm().getLaunchIntentForPackage(pkg);
            return intent != null && startActivity(intent);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Starts the intent from the application context, in a new task.
     */
    public static boolean startActivity(Intent intent) {
        try {
            // The new-task flag is needed because the application context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
            return true;
        } catch (Throwable e) {
            Logger.devException(e);
            return false;
        }
    }

    /**
     * Starts a deep link's intent; whether it started.
     */
    public static boolean prepareIntent(Intent intent) {
        return startActivity(intent);
    }

    private static PackageInfo archiveInfo(String apkPath) {
        // Parses the APK file's manifest without installing it; an unreadable file gives null.
        return pm().getPackageArchiveInfo(apkPath, 0);
    }

    public static String getApkPackageName(String apkPath) {
        PackageInfo info = archiveInfo(apkPath);
        return info == null ? "" : info.packageName;
    }

    @SuppressWarnings("deprecation")
    public static int getApkVersionCode(String apkPath) {
        PackageInfo info = archiveInfo(apkPath);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Download notifications are shown: the host left them on (AkConfig.Builder.setOpenNotify).
     */
    public static boolean isAvailable() {
        // Also false when no context is available.
        return SdkConfig.INSTANCE.openNotify && AppContext.getContext() != null;
    }

    public static boolean isAndroidX() {
        return hasClass("androidx.core.app.NotificationCompat");
    }

    public static boolean isSupportV4() {
        return hasClass("android.support.v4.app.NotificationCompat");
    }

    /**
     * Notification channels apply: the app targets API 26 or later.
     */
    public static boolean isChannelSupported() {
        ApplicationInfo info = AppContext.getContext().getApplicationInfo();
        // For example, an app targeting 25 gives false, and one targeting 26 gives true.
        return info.targetSdkVersion >= 26;
    }

    private static boolean hasClass(String name) {
        try {
            // Any throwable, including a linkage error, counts as the class being absent.
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
