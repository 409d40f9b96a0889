/*
 * Queries the system package manager about installed apps and the host app's own manifest, and
 * probes the classpath for notification support libraries. Most lookups catch every throwable, log
 * it, and return a neutral value such as "", 0 or false. The two library probes cache their
 * answers in static Boolean fields after the first call. startActivity launches from the
 * application context with the new-task flag added.
 */
package com.ak.torch.base.util;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：安装包辅助类
 */
@SuppressWarnings("ALL")
public class AkPackageUtil {
    /**
     * Filter values for getInstallPackages. Any other value matches none of its branches and
     * yields an empty list.
     */
    public static final int FLAG_ALL = 0;
    public static final int FLAG_SYSTEM = 1;
    public static final int FLAG_THIRD = 2;

    public static String getApkPackageName(String apkPath) {
        String packageName = "";
        try {
            if (!TextUtils.isEmpty(apkPath)) {
                // Parses an archive file on disk rather than an installed package. It returns ""
                // for an empty path or a file that cannot be parsed.
                PackageInfo info = ApplicationHelper.getSystemPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    packageName = info.packageName;
                }
            }
        } catch (Throwable th) {
            AkLogUtils.dev(th);
        }
        return packageName;
    }


    /**
     * 描述：获取App名称，失败时打印日志
     */
    public static String getAppName(String packageName) {
        String appName = "";
        try {
            PackageManager manager = ApplicationHelper.getSystemPackageManager();
            // Appending the label to "" turns the CharSequence into a String; on failure the
            // result stays "".
            appName += manager.getPackageInfo(packageName, 0)
                    .applicationInfo
                    .loadLabel(ApplicationHelper.getSystemPackageManager());
        } catch (Throwable ex) {
            AkLogUtils.debug(ex);
        }
        return appName;
    }

    public static int getAppVersionCode(String packageName) {
        int versionCode = 0;
        try {
            PackageManager pm = ApplicationHelper.getSystemPackageManager();
            // Returns 0 when the package is not installed or the lookup throws.
            versionCode = pm.getPackageInfo(packageName, 0).versionCode;
        } catch (Throwable ex) {
            AkLogUtils.debug(ex);
        }
        return versionCode;
    }

    public static String getAppVersionName(String packageName) {
        String versionName = "";
        try {
            PackageManager pm = ApplicationHelper.getSystemPackageManager();
            versionName = pm.getPackageInfo(packageName, 0).versionName;
        } catch (Throwable ex) {
            AkLogUtils.debug(ex);
        }
        return versionName;
    }


    /**
     * 获取当前系统应用范围
     */
    public static List<PackageInfo> getInstallPackages(int flag) {
        // Exceptions from the package manager are not caught here. FLAG_SYSTEM selects the inverse
        // of isThirdPackage, so updated system apps are listed under FLAG_THIRD, not FLAG_SYSTEM.
        final PackageManager pm = ApplicationHelper.getSystemPackageManager();
        final List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        final List<PackageInfo> infos = new ArrayList<>();
        for (final PackageInfo p : packageInfos) {
            final ApplicationInfo appinfo = p.applicationInfo;
            if (flag == FLAG_ALL) {
                infos.add(p);
            } else if (flag == FLAG_SYSTEM) {
                if (!isThirdPackage(appinfo)) {
                    infos.add(p);
                }
            } else if (flag == FLAG_THIRD) {
                if (isThirdPackage(appinfo)) {
                    infos.add(p);
                }
            }
        }
        return infos;
    }


    /**
     * 从当前包中获取provider
     */
    public static String getProviderAuthoritiesFromManifest(String provider, String authority) {
        String trueAuthority = "";
        try {
            ProviderInfo[] providers = ApplicationHelper.getSystemPackageManager()
                    .getPackageInfo(
                            ApplicationHelper.getAppPackageName(),
                            PackageManager.GET_PROVIDERS)
                    .providers;
            if (providers != null) {
                for (ProviderInfo p : providers) {
                    // Matches the provider class name exactly and the authority by suffix. If
                    // several entries match, the last one in array order wins.
                    if (provider.equals(p.name) && p.authority.endsWith(authority)) {
                        trueAuthority = p.authority;
                    }
                }
            }
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
        return trueAuthority;
    }

    /**
     * 从当前包中检查Activity是否存在
     */
    public static boolean inspectActivityInManifest(String activity) {
        try {
            ActivityInfo[] activities = ApplicationHelper.getSystemPackageManager()
                    .getPackageInfo(
                            ApplicationHelper.getAppPackageName(),
                            PackageManager.GET_ACTIVITIES)
                    .activities;
            if (activities != null) {
                for (ActivityInfo p : activities) {
                    if (activity.equals(p.name)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
        return false;
    }

    private static Boolean androidXExist;

    public static boolean isAndroidExist() {
        if (androidXExist == null) {
            // The cache is set to FALSE before the probe, so a failed probe is recorded and not
            // retried. The early return happens after the field is set to TRUE, so later calls
            // give the same answer.
            androidXExist = Boolean.FALSE;
            try {
                Class.forName("androidx.core.app.NotificationCompat");
                androidXExist = Boolean.TRUE;
                return true;
            } catch (Throwable ignored) {
            }
        }

        return androidXExist;
    }

    /**
     * 是否安装apk
     *
     * @param pkgName 包名
     * @return 是否安装apk
     */

    public static boolean isApkInstalled(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                PackageInfo packageInfo = ApplicationHelper.getSystemPackageManager().getPackageInfo(pkgName, 0);
                if (packageInfo != null) {
                    return true;
                }
            } catch (Throwable ex) {
            }
        }
        return false;
    }

    public static boolean isNotificationExit() {
        // True when either the androidx or the support-library NotificationCompat class can be
        // loaded.
        return isAndroidExist() || isSupportV4Exist();
    }

    private static Boolean v4Exist;

    public static boolean isSupportV4Exist() {
        if (v4Exist == null) {
            v4Exist = Boolean.FALSE;
            try {
                Class.forName("android.support.v4.app.NotificationCompat$Builder");
                v4Exist = Boolean.TRUE;
            } catch (Throwable th) {
                AkLogUtils.debug(th);
            }
        }
        return v4Exist;
    }

    public static boolean isV4SupportChannelId() {
        // Not cached, so it repeats the reflective lookup on every call. getMethod throws rather
        // than returning null when setChannelId(String) is absent, so a missing class or method
        // ends in the catch and returns false.
        try {
            Class<?> clzz = Class.forName("android.support.v4.app.NotificationCompat$Builder");
            Method method = clzz.getMethod("setChannelId", String.class);
            if (method != null) {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    public static boolean isThirdPackage(ApplicationInfo appInfo) {
        // Counts as third-party any app without the system flag, plus any system app that has been
        // updated. For example, flags with both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP set give
        // true.
        return (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;

    }

    /**
     * <p>
     * Intent.FLAG_ACTIVITY_NEW_TASK 错误问题
     * 显然有些地方没办法用application context代替，设置启用新的Activity task，以栈形式管理。
     */
    public static void startActivity(@NonNull Intent nIntent) {
        try {
            // An application context has no activity task of its own, so the new-task flag is
            // needed to start an activity from it. Note that this also modifies the caller's
            // intent object. Launch failures are logged and swallowed.
            nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationHelper.getAppContext().startActivity(nIntent);
        } catch (Throwable ignored) {
            AkLogUtils.debug(ignored);
        }
    }

}
