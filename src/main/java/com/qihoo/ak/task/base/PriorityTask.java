package com.qihoo.ak.task.base;

import java.util.concurrent.Callable;

/**
 * A named piece of background work for TaskRunner.
 */
public abstract class PriorityTask implements Callable<Object> {
    protected final String name;
    protected final int priority;

    protected PriorityTask(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }
}
