/*
 * Keeps listeners in two static maps keyed by string: one holds them through weak references, the
 * other holds them strongly. Each put first removes the key from the other map, so a later put
 * decides how the listener is held. getListener checks the strong map first, then the weak one.
 */
package com.ak.torch.datacenter.cache;

import com.ak.torch.core.services.adplaforms.base.IDcListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listeners kept for a short time (weakly, until collected) or a long time (until removed).
 */
public final class ListenerCache {
    private static ConcurrentHashMap<String, WeakReference<IDcListener>> shortListeners = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, IDcListener> longListeners = new ConcurrentHashMap<>();

    public static boolean putListenerShortTime(String key, IDcListener listener) {
        longListeners.remove(key);
        shortListeners.put(key, new WeakReference<>(listener));
        return true;
    }

    public static boolean putListenerLongTime(String key, IDcListener listener) {
        shortListeners.remove(key);
        longListeners.put(key, listener);
        return true;
    }

    public static void removeListener(String key) {
        shortListeners.remove(key);
        longListeners.remove(key);
    }

    public static IDcListener getListener(String key) {
        IDcListener listener = longListeners.get(key);
        if (listener != null) {
            return listener;
        }
        WeakReference<IDcListener> ref = shortListeners.get(key);
        // A weak entry whose listener was collected stays in the map and reads as null until
        // removeListener or a new put replaces it.
        return ref == null ? null : ref.get();
    }
}
