/*
 * Lets a subclass run a callback either on the main thread, through one lazily made Handler, or on
 * a TaskRunner worker.
 */
package com.qihoo.ak.utils.task.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.ak.thread.pool.TaskRunner;

/**
 * Hands a manager's callbacks to the main thread or to a worker.
 */
public abstract class TaskManagerBase {
    private Handler mainHandler;

    /**
     * Makes the Handler only once; later calls keep the first one.
     */
    protected void prepare() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    protected void post(Runnable runnable, boolean onMainThread) {
        if (onMainThread) {
            prepare();
            mainHandler.post(runnable);
        } else {
            // Off the main thread no Handler is needed, so none is made.
            TaskRunner.execute(runnable);
        }
    }
}
