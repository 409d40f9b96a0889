package com.qihoo.ak.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivery to listeners held weakly; a collected listener is skipped.
 */
public final class CollectionUtils {

    /**
     * Calls back with each listener still alive, over a copy of the list; a null list does nothing.
     */
    public static <T> void forEach(List<WeakReference<T>> listeners, ItemCallback callback) {
        if (listeners == null) {
            return;
        }
        for (WeakReference<T> reference : new ArrayList<>(listeners)) {
            notifyWeakListener(reference, callback);
        }
    }

    public static void notifyWeakListener(WeakReference<?> reference, ItemCallback callback) {
        Object listener = reference == null ? null : reference.get();
        if (listener != null) {
            callback.notifyListener(listener);
        }
    }

    public interface ItemCallback {
        void notifyListener(Object item);
    }
}
