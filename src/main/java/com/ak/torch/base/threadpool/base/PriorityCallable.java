package com.ak.torch.base.threadpool.base;

import java.util.concurrent.Callable;

/**
 * Background work that runs on a thread with its name and its thread priority (1 to 10).
 */
public abstract class PriorityCallable<V> implements Callable<V> {
    public final String name;
    public final int priority;

    public PriorityCallable(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }
}
