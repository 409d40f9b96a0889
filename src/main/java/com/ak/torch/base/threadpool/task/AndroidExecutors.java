package com.ak.torch.base.threadpool.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors of the Android threads.
 */
public class AndroidExecutors {
    private static final Executor UI_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * Posts each command to the main looper.
     */
    public static Executor uiThread() {
        return UI_THREAD;
    }
}
