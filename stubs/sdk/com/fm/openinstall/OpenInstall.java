/* Stand-in for the OpenInstall attribution SDK, which no registry serves: it answers with the data the app was opened with (the link in the intent), else empty. */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONObject;

public class OpenInstall {
    private static boolean initialised;

    public static void init(Context context) {
        initialised = true;
    }

    /** No link comes with an install here, so its data is empty. Before init nothing answers. */
    public static void getInstall(AppInstallAdapter adapter) {
        if (!initialised) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData("")));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (!initialised) {
            return;
        }
        AppData data = new AppData(linkData(intent == null ? null : intent.getData()));
        new Handler(Looper.getMainLooper()).post(() -> adapter.onWakeUp(data));
    }

    private static String linkData(Uri link) {
        if (link == null || link.isOpaque() || link.getQueryParameterNames().isEmpty()) {
            return "";
        }
        JSONObject data = new JSONObject();
        try {
            for (String name : link.getQueryParameterNames()) {
                data.put(name, link.getQueryParameter(name));
            }
        } catch (Exception e) {
            return "";
        }
        return data.toString();
    }
}
