/*
 * Tracks one DownloadNotification per raw download id and posts each change of state through the
 * system NotificationManager. The constructor registers the four click actions and package-added
 * with ActionRegistry. Each update method looks the entry up, falls back to getOrCreate, changes
 * its state, and then calls notify under the offset id. Exceptions are swallowed, and nothing is
 * posted while AppInfo is unavailable. completeWithDelay defers the completed state by a timer,
 * and cancelNotification removes the entry and clears the posted notification.
 */
package com.qihoo.ak.utils.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.AppInfo;
import com.qihoo.ak.utils.broadcast.receiver.ActionRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadNotificationHelper {
    /**
     * Keyed by the raw id, not the offset one; getOrCreate is synchronized, so its check-then-put
     * runs once per id.
     */
    private ConcurrentHashMap<Integer, DownloadNotification> notifications = new ConcurrentHashMap<>();
    final NotificationManager notificationManager;

    public DownloadNotificationHelper() {
        notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        ActionRegistry.getInstance().register("ak.engine.download.notification_click_action_pause");
        ActionRegistry.getInstance().register("ak.engine.download.notification_click_action_running");
        ActionRegistry.getInstance().register("ak.engine.download.notification_click_action_finish");
        ActionRegistry.getInstance().register("ak.engine.download.notification_click_action_error");
        // An added package may be a finished download's app, now installed.
        ActionRegistry.getInstance().register(Intent.ACTION_PACKAGE_ADDED);
    }

    public final void pauseNotification(int id, String name) {
        try {
            if (AppInfo.isAvailable()) {
                // The lookup runs without the lock; a missing entry goes through getOrCreate,
                // which also posts the starting notification.
                DownloadNotification notification = notifications.get(id);
                if (notification == null) {
                    notification = getOrCreate(id, name);
                }
                notification.showPaused();
                notificationManager.notify(notification.getNotificationId(), notification.getNotification());
            }
        } catch (Exception e) {
        }
    }

    public final void resumeNotification(int id, String name) {
        try {
            if (AppInfo.isAvailable()) {
                DownloadNotification notification = notifications.get(id);
                if (notification == null) {
                    notification = getOrCreate(id, name);
                }
                notification.showRunning();
                notificationManager.notify(notification.getNotificationId(), notification.getNotification());
            }
        } catch (Exception e) {
        }
    }

    public final void completeWithDelay(int id, String name) {
        if (AppInfo.isAvailable()) {
            // Unlike the other update methods, this lookup is not inside a try block.
            DownloadNotification notification = notifications.get(id);
            if (notification == null) {
                notification = getOrCreate(id, name);
            }
            final DownloadNotification finalNotification = notification;
            // Shows the completed state shortly after the last progress update
            new CountDownTimer(200, 100) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Needs its own try block because the timer calls onFinish later, outside the
                    // method's flow.
                    try {
                        finalNotification.showCompleted();
                        notificationManager.notify(finalNotification.getNotificationId(), finalNotification.getNotification());
                    } catch (Exception e) {
                    }
                }
            }.start();
        }
    }

    public final void failNotification(int id, String name) {
        try {
            if (AppInfo.isAvailable()) {
                DownloadNotification notification = notifications.get(id);
                if (notification == null) {
                    notification = getOrCreate(id, name);
                }
                notification.showFailed();
                notificationManager.notify(notification.getNotificationId(), notification.getNotification());
            }
        } catch (Exception e) {
        }
    }

    /**
     * For a new id, builds the entry, stores it and posts the starting notification at once. For a
     * known id, clears its finished flag so paused and running updates show again, without
     * posting. Returns null when unavailable or when construction throws, for example when the
     * builder yields no notification.
     */
    public final synchronized DownloadNotification getOrCreate(int id, String name) {
        try {
            if (AppInfo.isAvailable()) {
                DownloadNotification notification;
                if (!notifications.containsKey(id)) {
                    notification = new DownloadNotification(id, name);
                    notifications.put(id, notification);
                    // Because of this post, the first update for an unseen id shows the starting
                    // state first and then the requested one.
                    notificationManager.notify(notification.getNotificationId(), notification.getNotification());
                    return notification;
                } else {
                    Logger.devDebug("重复添加下载通知...");
                    notification = notifications.get(id);
                    if (notification != null) {
                        // Reset lets a repeated start of a finished download leave the completed
                        // or failed state.
                        notification.reset();
                    }

                    return notification;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final void updateProgress(int id, int progressPercentage, String name) {
        try {
            if (AppInfo.isAvailable()) {
                DownloadNotification notification = notifications.get(id);
                if (notification == null) {
                    notification = getOrCreate(id, name);
                }
                notification.setProgress(progressPercentage);
                notificationManager.notify(notification.getNotificationId(), notification.getNotification());
            }
        } catch (Exception e) {
        }
    }

    public final void cancelNotification(int id) {
        try {
            if (AppInfo.isAvailable()) {
                DownloadNotification notification = notifications.get(id);
                if (notification != null) {
                    // remove(key, value) removes the entry only if the id still maps to this same
                    // instance.
                    notifications.remove(id, notification);
                    notificationManager.cancel(notification.getNotificationId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the live map itself, so changes made by callers change the helper's state.
     */
    public final Map<Integer, DownloadNotification> getNotifications() {
        return notifications;
    }
}
