/*
 * Wraps a NotificationCompat.Builder that is created and driven entirely through reflection, so
 * the code compiles against neither AndroidX nor the support library. The constructor picks the
 * builder class from AppInfo, registers a low-importance notification channel when channels apply,
 * and stores the instance. Each setter then looks its target method up by name on that instance
 * and invokes it. The setters print any failure and return nothing; buildNotification logs and
 * returns null instead. The constructor must finish before any setter, and `builder` stays null
 * when it returns early or construction fails.
 */
package com.qihoo.ak.utils.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.AppInfo;

import java.lang.reflect.Method;

// Drives NotificationCompat.Builder through reflection
public final class CompatNotificationBuilder {
    /**
     * Typed as Object because its class is only known at run time; every other method works on
     * this one instance.
     */
    private Object builder;
    private String channelId;
    private String channelName;

    public CompatNotificationBuilder(String id, String name) {
        // When unavailable, all fields stay null, and each later method skips its work through its
        // own isAvailable check.
        if (!AppInfo.isAvailable()) {
            return;
        }

        this.channelId = id;
        this.channelName = name;
        Class builderClass = null;
        // The AndroidX class is chosen over the support-library one; if the chosen class cannot be
        // loaded, the constructor leaves `builder` null.
        if (AppInfo.isAndroidX()) {
            try {
                builderClass = Class.forName("androidx.core.app.NotificationCompat$Builder");
            } catch (Throwable throwable) {
                return;
            }
        } else {
            try {
                builderClass = Class.forName("android.support.v4.app.NotificationCompat$Builder");
            } catch (Throwable throwable) {
                return;
            }
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // Before API 26, or without channel support, the one-argument constructor is used and no
        // channel is created.
        if (sdkInt < 26 || !AppInfo.isChannelSupported()) {
            try {
                builder = builderClass.getConstructor(Context.class).newInstance(AppContext.getContext());
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return;
        }

        // Only reached when sdkInt is at least 26, because the branch above returned for lower
        // levels.
        if (sdkInt >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        try {
            // The (Context, String) constructor ties every notification from this builder to the
            // channel id registered above.
            builder = (builderClass.getConstructor(Context.class, String.class).newInstance(AppContext.getContext(), id));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void setSmallIcon(int icon) {
        if (AppInfo.isAvailable()) {
            try {
                // getDeclaredMethod looks only at methods declared on the builder's own runtime
                // class, while the other setters use getMethod.
                Method method = builder.getClass().getDeclaredMethod("setSmallIcon", int.class);
                method.invoke(builder, icon);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public final void setContentTitle(String title) {
        if (AppInfo.isAvailable()) {
            try {
                Method method = builder.getClass().getMethod("setContentTitle", CharSequence.class);
                method.invoke(builder, title);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public final void disableAutoCancel() {
        if (AppInfo.isAvailable()) {
            try {
                Method method = builder.getClass().getMethod("setAutoCancel", boolean.class);
                method.invoke(builder, false);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * The maximum is fixed at 100 and the bar is determinate; for example, setProgress(40) invokes
     * setProgress(100, 40, false).
     */
    public final void setProgress(int progress) {
        if (AppInfo.isAvailable()) {
            try {
                int maxProgress = 100;
                Method method = builder.getClass().getMethod("setProgress", int.class, int.class, boolean.class);
                method.invoke(builder, maxProgress, progress, false);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public final void setTicker(String ticker) {
        if (AppInfo.isAvailable()) {
            try {
                Method method = builder.getClass().getMethod("setTicker", CharSequence.class);
                method.invoke(builder, ticker);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Returns null rather than throwing, both on a reflection failure and when AppInfo is
     * unavailable, so callers must check the result.
     */
    public final Notification buildNotification() {
        if (AppInfo.isAvailable()) {
            try {
                return (Notification) builder.getClass().getMethod("build").invoke(builder);
            } catch (Throwable throwable) {
                Logger.error("getNotification error");
                return null;
            }
        } else {
            return null;
        }
    }

    public final void setContentIntent(PendingIntent intent) {
        if (AppInfo.isAvailable()) {
            try {
                Method method = builder.getClass().getMethod("setContentIntent", PendingIntent.class);
                method.invoke(builder, intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
    }
}
