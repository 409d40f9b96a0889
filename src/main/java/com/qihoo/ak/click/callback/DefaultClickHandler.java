/*
 * Handles a click URL by trying it in the installed app named by pkg, then as a plain URL, and
 * tells the leave-app manager only on success; an empty URL is ignored.
 */
package com.qihoo.ak.click.callback;

import android.text.TextUtils;

import com.qihoo.ak.click.DeepLinkHandler;
import com.qihoo.ak.factory.leave.LeaveAppManager;

/**
 * 点击时处理逻辑
 */
public final class DefaultClickHandler implements ClickHandler {

    @Override
    public void handle(String pkg, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        boolean result = DeepLinkHandler.openInstalledApp(pkg, url);
        if (!result) {
            result = DeepLinkHandler.openUrl(url);
        }

        if (result) {
            LeaveAppManager.INSTANCE.notifyLeaveApp();
        }

    }
}
