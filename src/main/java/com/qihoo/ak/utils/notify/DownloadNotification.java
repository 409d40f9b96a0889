/*
 * Keeps the state of one download's notification in a single CompatNotificationBuilder. The
 * constructor sets the download icon, turns auto-cancel off, and sets the ticker and a starting
 * title. The show methods and setProgress only change that builder: they set a title and a
 * broadcast PendingIntent whose action names the state. The caller must then call getNotification
 * and post the result under getNotificationId. The `finished` flag, set by showCompleted and
 * showFailed, makes showPaused and showRunning do nothing until reset, but setProgress ignores it.
 */
package com.qihoo.ak.utils.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.AppInfo;

public final class DownloadNotification {
    private int notificationId;
    private String appName;
    private boolean finished = false;
    /**
     * Stays null when the constructor returns at the library check.
     */
    private CompatNotificationBuilder builder;
    private String channelId = "ak_channel";
    private String channelName = "ak_name";

    public DownloadNotification(int id, String name) {
        this.notificationId = id;
        // A null or empty name becomes "", so no title ever contains the text "null".
        this.appName = TextUtils.isEmpty(name) ? "" : name;

        // Both the builder and its reflection depend on one of these libraries being present.
        if (!AppInfo.isSupportV4() && !AppInfo.isAndroidX()) {
            Logger.error("application must be imploded support v4 or androidx");
            return;
        }

        builder = new CompatNotificationBuilder(channelId, channelName);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.disableAutoCancel();
        builder.setTicker("开始下载");
        builder.setContentTitle("应用" + appName + "开始下载");
        finished = false;
    }

    // Offset keeps download notification ids apart from other ids
    public final int getNotificationId() {
        // For example, download id 5 is posted as notification 10005.
        return notificationId + 10000;
    }

    /**
     * Turns the builder's null result into a RuntimeException; every helper caller catches
     * Exception around this call.
     */
    public final Notification getNotification() {
        Notification notification = builder.buildNotification();
        if (notification == null) {
            throw new RuntimeException("getNotification error");
        }
        return notification;
    }

    public final synchronized void showPaused() {
        if (!finished) {
            this.showWithAction("应用" + this.appName + "下载(暂停中)", "ak.engine.download.notification_click_action_pause");
        }
    }

    public final synchronized void showRunning() {
        Logger.devDebug("setContinue");
        if (!this.finished) {
            this.showWithAction("应用" + this.appName + "正在下载...", "ak.engine.download.notification_click_action_running");
        }
    }

    public final synchronized void showCompleted() {
        Logger.devDebug("setCompleted");
        this.finished = true;
        // Completion swaps in the done icon and fills the bar to 100 before the final title is
        // set.
        this.builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        this.builder.setProgress(100);
        this.showWithAction("应用" + this.appName + "下载完成", "ak.engine.download.notification_click_action_finish");
    }

    public final synchronized void showFailed() {
        this.finished = true;
        this.showWithAction("应用" + this.appName + "下载失败", "ak.engine.download.notification_click_action_error");
    }

    public final synchronized void reset() {
        this.finished = false;
    }

    public final synchronized void setProgress(int progress) {
        Logger.devDebug("setProgress:" + progress);
        // Clamps the value to 0..100; for example, 150 becomes 100 and -3 becomes 0.
        if (progress > 100) {
            progress = 100;
        }

        if (progress < 0) {
            progress = 0;
        }

        builder.setProgress(progress);
        this.showWithAction("应用" + this.appName + "正在下载...", "ak.engine.download.notification_click_action_running");
    }

    /**
     * The extra carries the raw id, not the offset one. FLAG_UPDATE_CURRENT refreshes the extras
     * of an existing PendingIntent with the same action and request code; from API 31 on a
     * PendingIntent must say it is immutable.
     */
    private synchronized void showWithAction(String message, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("name", this.appName);
        // Restricting the intent to this app's package keeps the broadcast from reaching other
        // apps.
        intent.setPackage(AppContext.getContext().getPackageName());
        // The request code is the offset id, so two downloads never share a PendingIntent even
        // when the action is the same. FLAG_IMMUTABLE is only added from API 23, the first level
        // where it exists.
        PendingIntent pendingIntent = PendingIntent.
            getBroadcast(AppContext.getContext(), getNotificationId(), intent, Build.VERSION.SDK_INT >= 23
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(message);
        builder.setContentIntent(pendingIntent);
    }
}
