/*
 * Holds a process-wide map from key to a weak reference to a Context, so storing a Context here
 * does not keep it from being garbage collected. A put under an existing key replaces the old
 * reference.
 */
package com.ak.torch.datacenter.cache;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ContextCache {
    private static ConcurrentHashMap<String, WeakReference<Context>> contexts = new ConcurrentHashMap<>();

    public static boolean putContext(String key, Context value) {
        contexts.put(key, new WeakReference<>(value));
        // Always reports success.
        return true;
    }

    public static void removeContext(String key) {
        contexts.remove(key);
    }

    public static Context getContext(String key) {
        WeakReference<Context> context = contexts.get(key);
        if (context != null) {
            // Gives null once the Context is collected; the emptied reference stays in the map
            // until removeContext.
            return context.get();
        } else {
            return null;
        }
    }

}
