/*
 * Keeps each key's listeners in a CopyOnWriteArrayList inside a ConcurrentHashMap, so registering
 * and notifying may happen on different threads. get hands out a copy, and a key's list stays in
 * the map once created, even when it is empty.
 */
package com.qihoo.ak.click.appstore;

import com.qihoo.ak.ad.listener.AkDownloadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of each app download, by its download key (AdInfoUtils.getDownloadFilePath):
 * views' labels, hosts' listeners and the download dialog.
 */
public final class DownloadListenerRegistry {
    private static final DownloadListenerRegistry INSTANCE = new DownloadListenerRegistry();
    private final Map<String, List<AkDownloadListener>> listeners = new ConcurrentHashMap<>();

    public static DownloadListenerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A listener already registered for the key is not added twice.
     */
    public void register(String downloadKey, AkDownloadListener listener) {
        if (downloadKey == null || listener == null) {
            return;
        }
        // computeIfAbsent creates at most one list per key, even when several calls race.
        List<AkDownloadListener> list = listeners.computeIfAbsent(downloadKey, key -> new CopyOnWriteArrayList<>());
        // contains compares with equals, so a listener equal to one already stored is not added.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregister(String downloadKey, AkDownloadListener listener) {
        // A null or unknown key does nothing.
        List<AkDownloadListener> list = downloadKey == null ? null : listeners.get(downloadKey);
        if (list != null) {
            list.remove(listener);
        }
    }

    public List<AkDownloadListener> get(String downloadKey) {
        List<AkDownloadListener> list = downloadKey == null ? null : listeners.get(downloadKey);
        // Never null: a null or unknown key gives an empty list, and a known key gives a snapshot
        // the caller may change freely.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
