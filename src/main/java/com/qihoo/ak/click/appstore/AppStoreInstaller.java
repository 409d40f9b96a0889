/*
 * Hands a downloaded APK to the installed app-store app for installation. installByAppStore checks
 * the restriction flag, the SDK level and whether that store package is installed, then probes the
 * store's content provider. If the probe answers, it brings the store's activity forward and sends
 * the install request through the same provider. Both provider calls use ContentResolver.call on
 * one fixed authority with the method "method_download". A non-null Bundle reply counts as
 * success, and any thrown error yields false.
 */
package com.qihoo.ak.click.appstore;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.AppInfo;
import com.qihoo.ak.utils.DeviceInfoUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 使用应用市场进行app安装
 */
public final class AppStoreInstaller {

    public static boolean installByAppStore(File apkFile) {
        // The store route is taken when the API is not flagged as restricted, or on API 27 or
        // lower whatever the flag says; a restricted device on API 28, for example, logs and
        // returns false.
        if (!DeviceInfoUtils.isStoreApiRestricted() || Build.VERSION.SDK_INT <= 27) {
            if (!AppInfo.isAppInstalled("com.qihoo.appstore")) {
                return false;
            }
            if (!isAppStoreAvailable()) {
                return false;
            }
            // The store's activity is started before the provider call, and only the request's
            // reply decides the result.
            Intent intent = new Intent();
            intent.setClassName("com.qihoo.appstore", "com.qihoo.appstore.keepalive.StartActivityForUI");
            AppInfo.startActivity(intent);
            return sendInstallRequest(apkFile);
        } else {
            Logger.debug("dont use storeApi");
            return false;
        }
    }

    private static boolean sendInstallRequest(File apkFile) {
        Bundle ret;
        try {
            // The payload is a JSON string under the Bundle key "data". It carries the path, the
            // package name and the version code (as a string) read from the APK itself, plus
            // installType 1.
            JSONObject jsonObject = new JSONObject();
            String apkFilePath = apkFile.getPath();
            jsonObject.put("apkFile", apkFilePath);
            jsonObject.put("packageName", AppInfo.getApkPackageName(apkFilePath));
            jsonObject.put("versionCode", String.valueOf(AppInfo.getApkVersionCode(apkFilePath)));
            jsonObject.put("installType", 1);

            String infoText = jsonObject.toString();
            Bundle args = new Bundle();
            args.putString("data", infoText);

            ContentResolver contentResolver = AppContext.getContext().getContentResolver();
            Uri uri = Uri.parse("content://com.qihoo.appstore.provider.GlobalContentProviderAuthorities");
            ret = contentResolver.call(uri, "method_download", "install", args);
        } catch (Throwable e) {
            Logger.logException(e);
            return false;
        }

        return (ret != null);
    }

    private static boolean isAppStoreAvailable() {
        Bundle ret = null;
        try {
            ContentResolver contentResolver = AppContext.getContext().getContentResolver();
            Uri uri = Uri.parse("content://com.qihoo.appstore.provider.GlobalContentProviderAuthorities");
            // An empty arg and an empty Bundle make this a probe: a non-null reply only shows that
            // the provider answers, and a caught failure leaves ret null.
            ret = contentResolver.call(uri, "method_download", "", new Bundle());
        } catch (Throwable e) {
            Logger.logException(e);
        }
        return (ret != null);
    }
}
