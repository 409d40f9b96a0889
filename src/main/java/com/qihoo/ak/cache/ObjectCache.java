/*
 * Maps a string key to a value only while the token returned by store stays strongly reachable.
 * The string key holds the token weakly, and a WeakHashMap keyed by the token holds the value.
 */
package com.qihoo.ak.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

public final class ObjectCache {
	private static final HashMap<String, WeakReference<Object>> weakRefs
            = new HashMap<>();
	private static final WeakHashMap<Object, Object> valueByKey
            = new WeakHashMap<>();

	/**
	 * The caller must keep the returned token; once it is dropped, fetch may return null. Storing
	 * again under the same key replaces the token.
	 */
	public static Object store(@NonNull final String key, @NonNull Object object) {
		final Object keyObj = new Object();
		weakRefs.put(key, new WeakReference<>(keyObj));
		valueByKey.put(keyObj, object);
		return keyObj;
	}

	@Nullable
	public static <T> T fetch(final String key) {
		if (key == null) {
			return null;
		}
		final WeakReference<Object> weakKey = weakRefs.get(key);
		if (weakKey == null) {
			return null;
		}
		final Object keyObj = weakKey.get();
		if (keyObj == null) {
			return null;
		}
		final Object value = valueByKey.get(keyObj);
		if (value == null) {
			return null;
		}
		return (T) value;
	}
}
