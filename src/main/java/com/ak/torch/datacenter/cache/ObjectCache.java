/*
 * Holds a process-wide map from key to a weak reference, so a stored object can be garbage
 * collected while still listed. A null key makes ConcurrentHashMap throw NullPointerException on
 * put and get.
 */
package com.ak.torch.datacenter.cache;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ObjectCache {
    private static ConcurrentHashMap<String, WeakReference<Object>> objects = new ConcurrentHashMap<>();

    public static boolean putObject(String key, Object value) {
        objects.put(key, new WeakReference<>(value));
        // Always reports success.
        return true;
    }

    public static void removeObject(String key) {
        objects.remove(key);
    }

    public static Object getObject(String key) {
        WeakReference<Object> object = objects.get(key);
        if (object != null) {
            // Null here means either never stored or already collected.
            return object.get();
        } else {
            return null;
        }
    }
}
