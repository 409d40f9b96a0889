/*
 * Works out a download's status from the manager's running tasks, its stored record and the
 * installed apps. A running task wins and gives 2; with no record the result is 8 if the package
 * is installed, else 0. Stored statuses 0, 1, 2, 3, 4, 6 and 7 are returned as stored; any other
 * stored status is re-derived: 8 when the app is installed, 5 when the target file exists,
 * otherwise 0.
 */
package com.qihoo.ak.utils.download;

import android.text.TextUtils;

import com.qihoo.ak.constants.def.AkDownloadStatus;
import com.qihoo.ak.utils.AppInfo;
import com.qihoo.ak.utils.download.model.DownloadInfo;

import java.io.File;

/**
 * AkDownloadManager 下载状态查询
 */

public final class DownloadStatusResolver {
    @AkDownloadStatus
    public static int getStatus(String downloadKey, String packageName) {
        if (DownloadManager.getInstance().isRunning(downloadKey)) {
            return 2;
        }
        DownloadInfo info = DownloadManager.getInstance().getInfoByKey(downloadKey);
        if (info == null) {
            // 没有下载记录
            return AppInfo.isInstalled(packageName)
                    ? 8 : 0;
        } else {
            // The record's package name, which onSuccess may have read from the APK, takes
            // precedence over the caller's; null becomes "" so trim and toLowerCase cannot fail.
            if (!TextUtils.isEmpty(info.getPackageName())) {
                packageName = info.getPackageName();
            }
            if (TextUtils.isEmpty(packageName)) {
                packageName = "";
            }
            packageName = packageName.trim().toLowerCase();
            @AkDownloadStatus
            int dbStatus = info.getStatus();
            if (dbStatus == 0) {
                return 0;
            } else if (dbStatus == 1) {
                return 1;
            } else if (dbStatus == 4) {
                return 4;
            } else if (dbStatus == 3) {
                return 3;
            } else if (dbStatus == 2) {
                return 2;
            } else if (dbStatus == 6) {
                return 6;
            } else if (dbStatus == 7) {
                return 7;
            } else {
                // 其余状态根据安装情况和文件是否存在修正
                if (AppInfo.isInstalled(packageName)) {
                    // 已安装此app
                    dbStatus = 8;
                } else {
                    // Only the file's existence is checked here, not its size against the stored
                    // total.
                    File targetFile = new File(info.getDirectory() + info.getFileName());
                    if (targetFile.exists()) {
                        // 文件存在
                        dbStatus = 5;
                    } else {
                        dbStatus = 0;
                    }
                }
                return dbStatus;
            }
        }
    }
}
