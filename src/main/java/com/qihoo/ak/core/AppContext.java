/*
 * Gives static access to the application Context and the system services used across the SDK.
 * setContext keeps the first application context it receives, and getContext falls back to the
 * current application through reflection when none was set. The service getters and preferences
 * all go through getContext, so they depend on one of those two having produced a context.
 */
package com.qihoo.ak.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.qihoo.ak.log.Logger;
import com.qihoo.ak.permission.PermissionChecker;
import com.qihoo.ak.thread.pool.ExecutorHolder;

import java.lang.reflect.Method;

public final class AppContext {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void setContext(Context context) {
        if (context == null) {
            Logger.info("setContext is null");
            return;
        }
        // Only the first non-null context counts; later calls leave the stored value unchanged.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        if (appContext == null) {
            // Any failure of the reflective lookup is swallowed. appContext stays null, so the
            // next call tries again.
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getDeclaredMethod("currentApplication");
                appContext = (Context) method.invoke(null);
            } catch (Throwable ignored) {
            }
        }
        return appContext;
    }

    public static void showToast(String message) {
        // A null or empty message is dropped.
        if (!TextUtils.isEmpty(message)) {
            runDispatched(new ToastTask(message));
        }
    }

    public static void runDispatched(Runnable runnable) {
        // On the main thread the task runs right away; from any other thread it is handed to the
        // shared executor instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ExecutorHolder.getExecutor().execute(runnable);
        }
    }

    @Nullable
    public static LocationManager getLocationManager() {
        // Any Throwable, including one caused by a null context, is logged and turned into null.
        // The other service getters below have no such guard.
        try {
            return (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        } catch (Throwable error) {
            Logger.logException(error);
            return null;
        }
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean checkPermissions(String methodName, String... permissions) {
        // Stops at the first permission not granted and logs only that one. An empty list returns
        // true.
        for (String permission : permissions) {
            if (!PermissionChecker.isGranted(permission)) {
                Logger.debug("call method:" + methodName
                        + ",app permission denied:" + permission);
                return false;
            }
        }
        return true;
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Registration failures are logged and swallowed, so the caller gets no sign that the
        // receiver was not registered.
        try {
            getContext().registerReceiver(receiver, intentFilter);
        } catch (Throwable error) {
            Logger.logException(error);
        }
    }
}
