/*
 * Tries to launch an ad's app by package. On success it reports the launch for clicks only,
 * notifies the leave-app manager and returns true. If the package is installed but will not
 * launch, it shows a toast and returns false.
 */
package com.qihoo.ak.click.launch;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.leave.LeaveAppManager;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.utils.AppInfo;

/**
 * 应用启动前置守卫
 */
public final class AppLaunchGuard {

    public static boolean tryOpen(AdInfo ad, boolean isClick) {
        if (AppInfo.launchApp(ad.appInfo.appPkg)) {
            if (isClick) AdEventReporter.reportAppLaunched(ad);
            LeaveAppManager.INSTANCE.notifyLeaveApp();
            return true;
        } else if (AppInfo.isPackageInstalled(ad.appInfo.appPkg)) {
            AppContext.showToast("应用已被禁止启动");
        }
        return false;
    }
}
