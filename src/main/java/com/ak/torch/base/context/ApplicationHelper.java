/*
 * Static access to the application Context and common system services. The context is set once
 * through setContext or obtained on demand by reflection on ActivityThread.currentApplication. The
 * service helpers reach it through getAppContext, while getProcessName reads the field directly
 * and so needs the context to be loaded first. Also offers permission checks, main-thread dispatch
 * and toasts.
 */
package com.ak.torch.base.context;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.permisstion.PermissionChecker;
import com.ak.torch.base.threadpool.task.AndroidExecutors;

import java.util.List;

public class ApplicationHelper {

    /**
     * Holds the application context; it is filled only while null, so the first value stored
     * stays.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static boolean checkOsVersion(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * Stops at the first permission not granted and logs it with the caller's method name; an
     * empty list returns true.
     */
    public static boolean checkPermission(String method, String... permissions) {
        for (String permission : permissions) {
            if (!PermissionChecker.selfPermissionGranted(permission)) {
                AkLogUtils.debug("call method:" + method + ",app permission denied:" + permission);
                return false;
            }
        }
        return true;
    }

    /**
     * If reflection fails the error is swallowed and null is returned, so helpers such as
     * getAppPackageName then throw NullPointerException.
     */
    public static Context getAppContext() {
        if (null == sContext) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getDeclaredMethod("currentApplication").invoke(null);
            } catch (Throwable ignored) {
            }
        }
        return sContext;
    }

    public static String getAppPackageName() {
        return getAppContext().getPackageName();
    }

    public static ContentResolver getContentResolver() {
        return getAppContext().getContentResolver();
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns "" when the system gives no process list and null when no entry matches this pid;
     * sContext is read directly, so it throws NullPointerException if neither setContext nor
     * getAppContext has set it.
     */
    public static String getProcessName() {
        String processName = "";
        int currentPId = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        if (runningApps == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            try {
                if (procInfo.pid == currentPId) {
                    return procInfo.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static ActivityManager getSystemActivityManager() {
        return (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static ConnectivityManager getSystemConnectivityManager() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static PackageManager getSystemPackageManager() {
        return getAppContext().getPackageManager();
    }

    /**
     * The cast is unchecked, so a target type that does not match the service fails with
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings({"TypeParameterUnusedInFormals", "unchecked"})
    public static <T> T getSystemService(String service) {
        return (T) getAppContext().getSystemService(service);
    }

    public static TelephonyManager getSystemTelephonyManager() {
        return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Registration errors are logged and dropped, so the caller cannot tell whether the receiver
     * was registered.
     */
    public static void registerReceiver(BroadcastReceiver brorecv, IntentFilter filter) {
        try {
            getAppContext().registerReceiver(brorecv, filter);
        } catch (Throwable e) {
            AkLogUtils.debug(e);
        }
    }

    /**
     * Runs the task at once when already on the main looper, otherwise hands it to
     * AndroidExecutors.uiThread().
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AndroidExecutors.uiThread().execute(runnable);
        }
    }

    /**
     * A null context is logged and ignored; storing getApplicationContext() keeps an Activity that
     * is passed in from being held, and later calls never replace a stored context.
     */
    public static void setContext(Context context) {
        if (null == context) {
            AkLogUtils.debugMain("setContext is null");
            return;
        }
        if (null == sContext)
            sContext = context.getApplicationContext();
    }

    /**
     * Null or empty text is ignored; the toast goes through runOnMainThread because Toast must be
     * shown from a looper thread.
     */
    public static void showToast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        runOnMainThread(new Runnable() {
            public void run() {
                Toast.makeText(ApplicationHelper.getAppContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
