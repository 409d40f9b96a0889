package com.ak.torch.base.threadpool.task;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.base.PriorityCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The result of work run on the UI thread, in the background or after a delay. Continuations run
 * on the thread that finishes the task, or at once when it has already finished. Work that throws
 * finishes its task with a null result.
 */
public class Task<T> {
    private static final ThreadFactory DAEMON = runnable -> {
        Thread thread = new Thread(runnable, "torch-task");
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(DAEMON);
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(DAEMON);

    private boolean finished;
    private T result;
    private final List<Runnable> continuations = new ArrayList<>();

    public static <R> Task<R> callInBackground(Callable<R> callable) {
        return call(callable, BACKGROUND);
    }

    public static <R> Task<R> callonUIThread(Callable<R> callable) {
        return call(callable, AndroidExecutors.uiThread());
    }

    public static Task<Void> callonUIThread(Runnable runnable) {
        return callonUIThread(() -> {
            runnable.run();
            return null;
        });
    }

    /**
     * A task that finishes after the given milliseconds.
     */
    public static Task<Void> delay(long millis) {
        Task<Void> task = new Task<>();
        TIMER.schedule(() -> task.finish(null), millis, TimeUnit.MILLISECONDS);
        return task;
    }

    private static <R> Task<R> call(Callable<R> callable, Executor executor) {
        Task<R> task = new Task<>();
        executor.execute(() -> task.finish(run(callable)));
        return task;
    }

    private static <R> R run(Callable<R> callable) {
        Thread thread = Thread.currentThread();
        String name = thread.getName();
        int priority = thread.getPriority();
        try {
            if (callable instanceof PriorityCallable) {
                thread.setName(((PriorityCallable) callable).name);
                thread.setPriority(((PriorityCallable) callable).priority);
            }
            return callable.call();
        } catch (Throwable e) {
            AkLogUtils.dev(e);
            return null;
        } finally {
            thread.setName(name);
            thread.setPriority(priority);
        }
    }

    /**
     * Runs the callable with this task once this task has finished; the returned task holds its
     * result.
     */
    public <R> Task<R> continueWith(TaskCallable<T, R> callable) {
        Task<R> next = new Task<>();
        whenFinished(() -> next.finish(run(() -> callable.then(this))));
        return next;
    }

    /**
     * Like continueWith, for a callable that returns a task: the returned task finishes with that
     * task.
     */
    public <R> Task<R> continueWithTask(TaskCallable<T, Task<R>> callable) {
        Task<R> next = new Task<>();
        whenFinished(() -> {
            Task<R> inner = run(() -> callable.then(this));
            if (inner == null) {
                next.finish(null);
            } else {
                inner.whenFinished(() -> next.finish(inner.result));
            }
        });
        return next;
    }

    private void whenFinished(Runnable continuation) {
        synchronized (this) {
            if (!finished) {
                continuations.add(continuation);
                return;
            }
        }
        continuation.run();
    }

    private void finish(T value) {
        List<Runnable> pending;
        synchronized (this) {
            result = value;
            finished = true;
            pending = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable continuation : pending) {
            continuation.run();
        }
    }
}
