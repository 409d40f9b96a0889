package com.ak.torch.datacenter.cache;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lists of values under a key, held strongly.
 */
public final class ListCache {
    private static ConcurrentHashMap<String, List<Object>> lists = new ConcurrentHashMap<>();

    /**
     * Replaces the list with one holding only this value.
     */
    public static boolean putTemporary(String key, Object value) {
        List<Object> list = new CopyOnWriteArrayList<>();
        list.add(value);
        lists.put(key, list);
        return true;
    }

    /**
     * Adds the value to the end of the list.
     */
    public static boolean putSimple(String key, Object value) {
        return lists.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(value);
    }

    public static void removeList(String key) {
        lists.remove(key);
    }

    public static List<Object> getList(String key) {
        return lists.get(key);
    }
}
