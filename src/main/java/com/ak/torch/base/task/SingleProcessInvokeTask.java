package com.ak.torch.base.task;

import com.ak.torch.base.io.AkFileUtils;
import com.ak.torch.base.util.AkTimeUtils;

import java.io.File;

/**
 * A task that runs at most once per window across the app's processes. The time of the last run
 * is kept as the modification time of a lock file named after the task in getDir().
 */
public abstract class SingleProcessInvokeTask extends AkTask {
    private final String taskName;
    private final long window;

    public SingleProcessInvokeTask(String taskName, long window) {
        this.taskName = taskName;
        this.window = window;
    }

    protected abstract String getDir();

    protected abstract void singleRun();

    @Override
    protected void hookRun() {
        if (isOverTime()) {
            singleRun();
        }
    }

    /**
     * True when the window since the last run has passed; the lock then takes the current time,
     * so that no other run starts within the window.
     */
    protected synchronized boolean isOverTime() {
        File lock = new File(getDir(), taskName);
        long now = AkTimeUtils.getCurrentTimeMillis();
        if (lock.exists() && now - lock.lastModified() < window) {
            return false;
        }
        try {
            return AkFileUtils.createFileIfNecessary(lock) && lock.setLastModified(now);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Drops the lock, so that the next run goes ahead.
     */
    public void cleanTiemLock() {
        AkFileUtils.delete(new File(getDir(), taskName));
    }
}
