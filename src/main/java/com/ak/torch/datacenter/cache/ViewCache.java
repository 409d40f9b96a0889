/*
 * Holds a process-wide map from key to a weak reference to a View, so the cache never keeps a View
 * alive on its own. A later put under the same key replaces the earlier entry.
 */
package com.ak.torch.datacenter.cache;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ViewCache {
    private static ConcurrentHashMap<String, WeakReference<View>> views = new ConcurrentHashMap<>();

    public static boolean putView(String key, View value) {
        WeakReference<View> valueWef = new WeakReference<>(value);
        views.put(key, valueWef);
        // Always reports success.
        return true;
    }

    public static void removeView(String key) {
        views.remove(key);
    }

    public static View getView(String key) {
        WeakReference<View> view = views.get(key);
        if (view == null) {
            return null;
        } else {
            // Returns null once the View is collected, while its empty reference remains in the
            // map until removeView.
            return view.get();
        }
    }

}
