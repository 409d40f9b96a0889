package com.ak.torch.base.threadpool.task;

import java.util.concurrent.Callable;

/**
 * A unit of work for Task.callonUIThread and Task.callInBackground.
 */
public abstract class AbsTask<T> implements Callable<T> {

    public abstract T onRun();

    @Override
    public final T call() {
        return onRun();
    }
}
