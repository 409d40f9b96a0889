package com.qihoo.ak.listener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners waiting on each background task, by the task's tag; the dispatcher tells them the
 * task's result once.
 */
public final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String taskTag, Listener listener) {
        listeners.computeIfAbsent(taskTag, tag -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public Listener dispatcher() {
        return new ListenerDispatcher(this);
    }
}
