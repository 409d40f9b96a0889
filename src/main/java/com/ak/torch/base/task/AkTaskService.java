/*
 * One daemon thread named torch-task-service runs every registered task, so tasks never overlap
 * and a slow run delays the others.
 */
package com.ak.torch.base.task;

import com.ak.torch.base.log.AkLogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs registered AkTasks on one background thread, each after its delay and then at its interval
 * until its runs are used up.
 */
public class AkTaskService {
    private static final AkTaskService INSTANCE = new AkTaskService();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "torch-task-service");
        thread.setDaemon(true);
        return thread;
    });

    public static AkTaskService getInstance() {
        return INSTANCE;
    }

    public void register(AkTask task) {
        schedule(task, task.delayTime);
    }

    private void schedule(AkTask task, long delay) {
        executor.schedule(() -> {
            try {
                task.hookRun();
            } catch (Throwable e) {
                AkLogUtils.dev(e);
            }
            // With count 3 and interval 1000 a task runs at its delay, then 1000 and 2000 ms
            // later; an interval of 0 stops after the first run whatever the count. A run that
            // throws is logged and still uses up a run.
            if (--task.mCount > 0 && task.intervalTime > 0) {
                schedule(task, task.intervalTime);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }
}
