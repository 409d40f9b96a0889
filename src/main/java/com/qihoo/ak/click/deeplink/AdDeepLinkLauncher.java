package com.qihoo.ak.click.deeplink;

import android.text.TextUtils;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.click.DeepLinkHandler;
import com.qihoo.ak.constants.LinkResult;
import com.qihoo.ak.factory.leave.LeaveAppManager;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.utils.AppInfo;

/**
 * Opens an ad's deep link in the ad's own app, when that app is installed.
 */
public final class AdDeepLinkLauncher {

    /**
     * @return whether the app opened; then the deep link's success is reported and the host told
     * the user left
     */
    public static boolean launch(AdInfo adInfo) {
        String pkg = adInfo.appInfo.appPkg;
        if (TextUtils.isEmpty(adInfo.deepLink) || !AppInfo.isInstalled(pkg)) {
            return false;
        }
        LinkResult result = DeepLinkHandler.handleDeepLink(adInfo.deepLink, pkg);
        if (result.kind != LinkResult.LinkKind.SUCCESS) {
            return false;
        }
        AdEventReporter.reportDeepLink(adInfo, true);
        LeaveAppManager.INSTANCE.notifyLeaveApp();
        return true;
    }
}
