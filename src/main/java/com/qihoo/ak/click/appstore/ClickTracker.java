/*
 * startDownload chooses by AdInfoUtils.getDownloadStatus: 8 goes to AppLaunchGuard, 5 installs the
 * stored file, 2 does nothing, and 3 or 6 resume the stored download; any other status, or 3 or 6
 * with no stored info, starts a new download. Every started, resumed or installed download carries
 * a new DownloadFanout, built from the ad and the download key. The fanout drives the shared
 * notification helper, reports to AdEventReporter and passes events to the key's listeners in
 * DownloadListenerRegistry.
 */
package com.qihoo.ak.click.appstore;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.click.launch.AppLaunchGuard;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.utils.AppInfo;
import com.qihoo.ak.utils.download.DownloadManager;
import com.qihoo.ak.utils.download.model.DownloadInfo;
import com.qihoo.ak.utils.download.model.DownloadRequest;
import com.qihoo.ak.utils.notify.DownloadNotificationHelper;

import java.io.File;

/**
 * What a click on an app ad does: open the installed app, install the downloaded one, resume a
 * paused or failed download, or start the download. A download's events go to the listeners in
 * DownloadListenerRegistry, to the ad's download trackers and to the download's notification.
 */
public final class ClickTracker {
    /**
     * Created eagerly; the instance holds no state of its own, and everything it shares lives in
     * static or singleton objects.
     */
    private static final ClickTracker INSTANCE = new ClickTracker();
    /**
     * One helper serves all downloads; startDownload creates it on its first call, before any
     * download is started or resumed there.
     */
    private static DownloadNotificationHelper notifications;

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A deep-link ad was clicked: whether its deep link opened is reported.
     */
    public void recordClick(AdInfo adInfo, boolean opened) {
        AdEventReporter.reportDeepLink(adInfo, opened);
    }

    /**
     * The ad's downloaded app was installed: its download is marked so, and reported.
     */
    public void installed(AdInfo adInfo, DownloadInfo info) {
        // setListener returns the info, so the install event reaches a new DownloadFanout for this
        // ad and key.
        DownloadManager.getInstance().notifyInstalled(info.setListener(new DownloadFanout(adInfo, info.getDownloadKey())));
    }

    public void startDownload(AdInfo adInfo) {
        if (notifications == null) {
            notifications = new DownloadNotificationHelper();
        }
        // The key also serves as the file name when the ad has a package, and through hashCode as
        // the notification id.
        String key = AdInfoUtils.getDownloadFilePath(adInfo);
        DownloadManager manager = DownloadManager.getInstance();
        // Statuses 8, 5 and 2, and 3 or 6 with stored info, return here; every other value falls
        // through to a new download.
        switch (AdInfoUtils.getDownloadStatus(adInfo)) {
            case 8:
                // The download is skipped, and the ad goes to AppLaunchGuard to open the app.
                AppLaunchGuard.tryOpen(adInfo, true);
                return;
            case 5:
                // Status 5 needs stored info for the key; the directory ends in a separator, so it
                // is joined straight to the file name.
                DownloadInfo done = manager.getInfoByKey(key);
                install(done.getDirectory() + done.getFileName());
                return;
            case 2:
                // Status 2 leaves everything as it is: no resume, no new request.
                return;
            case 3:
            case 6:
                DownloadInfo paused = manager.getInfoByKey(key);
                // With no stored info, 3 and 6 break out and start a new download below.
                if (paused != null) {
                    // A new fanout is attached, so events of the resumed download reach this ad's
                    // trackers and the key's listeners.
                    manager.resumeDownload(paused.setListener(new DownloadFanout(adInfo, key)));
                    return;
                }
                break;
            default:
                break;
        }
        // getExternalFilesDir returns null when external storage is not available; the internal
        // files directory is used then.
        File directory = AppContext.getContext().getExternalFilesDir("ak_download");
        if (directory == null) {
            directory = new File(AppContext.getContext().getFilesDir(), "ak_download");
        }
        // An empty or null appPkg gives an empty file name; otherwise the key is the file name.
        // The directory gets a trailing separator, and the ad key rides along as extra.
        manager.startDownload(new DownloadRequest.DownloadRequestBuilder()
                .setUrl(adInfo.appInfo.path)
                .setDownloadKey(key)
                .setDirectory(directory.getAbsolutePath() + File.separator)
                .setFileName(TextUtils.isEmpty(adInfo.appInfo.appPkg) ? "" : key)
                .setPackageName(adInfo.appInfo.appPkg)
                .setMd5(adInfo.appInfo.appMd5)
                .setNotificationId(key.hashCode())
                .setExtra(AdInfoUtils.getAdKey(adInfo))
                .setListener(new DownloadFanout(adInfo, key))
                .build());
    }

    /**
     * Installs the APK through the app store when it takes it, else the system installer.
     */
    static void install(String apkPath) {
        // True means the app store took the file, so no installer intent is sent.
        if (AppStoreInstaller.installByAppStore(new File(apkPath))) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with the APK MIME type, plus a read grant, is passed to the system installer.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AppInfo.startActivity(intent);
    }

    /**
     * Passes a download's events on to its notification (whose id is the request's) and to the
     * key's registered listeners; the start, the end and the install are also reported, and a
     * finished APK is installed.
     */
    private static final class DownloadFanout implements AkDownloadListener {
        /**
         * The ad whose trackers get the start, completion and install reports.
         */
        private final AdInfo adInfo;
        private final String key;
        /**
         * Equals the request's notification id, since both are key.hashCode().
         */
        private final int id;
        /**
         * The app's name, passed with each notification update.
         */
        private final String name;

        DownloadFanout(AdInfo adInfo, String key) {
            this.adInfo = adInfo;
            this.key = key;
            id = key.hashCode();
            name = adInfo.appInfo.appName;
        }

        @Override
        public void onReady() {
            // The notification is set up before any listener hears of the download.
            notifications.getOrCreate(id, name);
            // get returns a copy, so a listener may unregister during this loop without disturbing
            // it.
            for (AkDownloadListener listener : DownloadListenerRegistry.getInstance().get(key)) {
                listener.onReady();
            }
        }

        @Override
        public void onStart() {
            // AdEventReporter gets event 1 here, 5 on completion and 8 on install.
            AdEventReporter.reportDownload(adInfo, 1);
            for (AkDownloadListener listener : DownloadListenerRegistry.getInstance().get(key)) {
                listener.onStart();
            }
        }

        @Override
        public void onProgress(int progress) {
            notifications.updateProgress(id, progress, name);
            for (AkDownloadListener listener : DownloadListenerRegistry.getInstance().get(key)) {
                listener.onProgress(progress);
            }
        }

        @Override
        public void onPause() {
            notifications.pauseNotification(id, name);
            for (AkDownloadListener listener : DownloadListenerRegistry.getInstance().get(key)) {
                listener.onPause();
            }
        }

        @Override
        public void onContinued() {
            notifications.resumeNotification(id, name);
            for (AkDownloadListener listener : DownloadListenerRegistry.getInstance().get(key)) {
                listener.onContinued();
            }
        }

        @Override
        public void onFailed(int code, String message) {
            notifications.failNotification(id, name);
            for (AkDownloadListener listener : DownloadListenerRegistry.getInstance().get(key)) {
                listener.onFailed(code, message);
            }
        }

        @Override
        public void onCancel() {
            notifications.cancelNotification(id);
            for (AkDownloadListener listener : DownloadListenerRegistry.getInstance().get(key)) {
                listener.onCancel();
            }
        }

        @Override
        public void onCompleted(String filePath) {
            // The order is notification, report, listeners, then install, so listeners hear of
            // completion before the installer opens.
            notifications.completeWithDelay(id, name);
            AdEventReporter.reportDownload(adInfo, 5);
            for (AkDownloadListener listener : DownloadListenerRegistry.getInstance().get(key)) {
                listener.onCompleted(filePath);
            }
            // Every completed download goes to install, which tries the app store first.
            install(filePath);
        }

        @Override
        public void onInstall(String packageName) {
            AdEventReporter.reportDownload(adInfo, 8);
            for (AkDownloadListener listener : DownloadListenerRegistry.getInstance().get(key)) {
                listener.onInstall(packageName);
            }
        }
    }
}
