package com.qihoo.ak.thread.pool;

import com.qihoo.ak.task.base.PriorityTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, on a shared pool.
 */
public final class TaskRunner {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void submit(PriorityTask task) {
        POOL.submit(task);
    }
}
