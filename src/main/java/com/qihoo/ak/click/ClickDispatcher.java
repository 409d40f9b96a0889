/*
 * Routes one ad click to a single outcome, trying options in a fixed order and stopping at the
 * first that takes it. The order is the launcher-based deep link, then the raw deep link through
 * DeepLinkHandler, then a mini program through WxMiniProgramHelper, and last the ad's action type.
 * The ad is saved to AdFileCache under its key before any of this, and the in-app and built-in
 * dialog paths are handed only that key. For a download, a host-supplied dialog from SdkConfig is
 * filled, wired to a DialogClickListener and registered for the download path; otherwise
 * DownloadDialogActivity is started.
 */
package com.qihoo.ak.click;

import android.text.TextUtils;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.cache.AdFileCache;
import com.qihoo.ak.click.appstore.DownloadListenerRegistry;
import com.qihoo.ak.click.appstore.ClickTracker;
import com.qihoo.ak.click.callback.UrlClickDispatcher;
import com.qihoo.ak.click.deeplink.AdDeepLinkLauncher;
import com.qihoo.ak.click.dialog.AbstractDownloadDialogUi;
import com.qihoo.ak.click.dialog.DownloadDialogActivity;
import com.qihoo.ak.click.inner.InnerUrlRouter;
import com.qihoo.ak.click.miniprogram.WxMiniProgramHelper;
import com.qihoo.ak.constants.LinkResult;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.factory.leave.LeaveAppManager;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.AdInfoUtils;

public final class ClickDispatcher {

    public static void dispatchClick(AdInfo adInfo) {
        AdFileCache.save(AdInfoUtils.getAdKey(adInfo), adInfo);
        // AdDeepLinkLauncher gets the first try. When it returns true, nothing else runs, not even
        // the click record made in the raw deep-link branch below.
        if (AdDeepLinkLauncher.launch(adInfo)) {
            Logger.debug("deep link success");
            return;
        }
        if (!TextUtils.isEmpty(adInfo.deepLink)) {
            boolean handled = false;
            // Any throwable from the package lookup or the handler is swallowed and leaves handled
            // false, so the click is still recorded and the flow falls through.
            try {
                // only try the deep link itself when the target app has no launcher entry
                if (AppContext.getContext().getPackageManager().getLaunchIntentForPackage(adInfo.appInfo.appPkg) == null) {
                    // The empty package sends DeepLinkHandler down its no-package branch: code 11
                    // on launch, 22 when nothing resolves, 23 on a throwable.
                    LinkResult linkResult = DeepLinkHandler.handleDeepLink(adInfo.deepLink, "");
                    if (linkResult.kind == LinkResult.LinkKind.SUCCESS) {
                        handled = true;
                        // LeaveAppManager is told only when the deep link actually opened
                        // something.
                        LeaveAppManager.INSTANCE.notifyLeaveApp();
                        Logger.debug("deep link success");
                    } else if (linkResult.code != 20) {
                        Logger.debug("deep link failed");
                    }
                }
            } catch (Throwable ignored) {
            }
            // The deep link's outcome, once it is known: opened by another app, or not opened.
            ClickTracker.getInstance().recordClick(adInfo, handled);
            if (handled) {
                return;
            }
        }

        // When a mini program is available and configured for this ad, it wins over the action
        // type, even after a deep link was present but failed.
        if (WxMiniProgramHelper.isAvailable() && WxMiniProgramHelper.isConfigValid(adInfo)) {
            WxMiniProgramHelper.openMiniProgram(adInfo);
            return;
        }

        // 0 opens the target URL inside the app, 1 downloads, 2 opens the target URL in the browser
        // package, and anything else is ignored.
        int actionType = AdInfoUtils.getActionType(adInfo);
        switch (actionType) {
            case 0:
                InnerUrlRouter.INSTANCE.openUrl(AdInfoUtils.getAdKey(adInfo), adInfo.appInfo.path);
                break;
            case 1:
                // Without the fields that AdInfoUtils.hasRequiredFields checks, no dialog is shown
                // and the download starts at once through ClickTracker.
                if (AdInfoUtils.hasRequiredFields(adInfo)) {
                    SdkConfig config = SdkConfig.INSTANCE;
                    AbstractDownloadDialogUi dialogUi = config.downloadDialogUi;
                    // A host-supplied dialog takes precedence over the built-in activity. The same
                    // SdkConfig instance serves every click, so the listener and every field are
                    // set anew before show().
                    if (dialogUi != null) {
                        dialogUi.setButtonClickListener(new DialogClickListener(adInfo));
                        // Registered against the ad's download file path. DialogClickListener
                        // removes this same path-and-dialog pair when either button is pressed.
                        DownloadListenerRegistry.getInstance().register(AdInfoUtils.getDownloadFilePath(adInfo), config.downloadDialogUi);
                        config.downloadDialogUi.setAppName(adInfo.appInfo.appName);
                        config.downloadDialogUi.setLogo(adInfo.extra.icon);
                        config.downloadDialogUi.setAppVersion(adInfo.appInfo.appVn);
                        config.downloadDialogUi.setAppPermission(adInfo.appInfo.appUserRights);
                        config.downloadDialogUi.setAppPublisher(adInfo.appInfo.appPublisher);
                        config.downloadDialogUi.setPrivacyAgreement(adInfo.appInfo.appPrivacyAgreement);
                        config.downloadDialogUi.setAppStatus(AdInfoUtils.getDownloadStatus(adInfo));
                        config.downloadDialogUi.show();
                    } else {
                        // The built-in activity receives only the ad key, not the AdInfo itself.
                        DownloadDialogActivity.lunch(AppContext.getContext(), AdInfoUtils.getAdKey(adInfo));
                    }
                } else {
                    ClickTracker.getInstance().startDownload(adInfo);
                }
                break;
            case 2:
                UrlClickDispatcher.INSTANCE.dispatch(adInfo.appInfo.browserPkg, adInfo.appInfo.path);
                break;
            default:
                Logger.debug("无效点击");
                break;
        }
    }
}
