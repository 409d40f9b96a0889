package com.qihoo.ak.thread.pool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executor of work handed to the main thread: it runs on the main looper.
 */
public final class ExecutorHolder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor EXECUTOR = MAIN::post;

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
