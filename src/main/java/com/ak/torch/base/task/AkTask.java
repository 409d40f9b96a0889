package com.ak.torch.base.task;

/**
 * Work for AkTaskService: run after the delay, then again every interval while runs are left.
 */
public abstract class AkTask {
    /**
     * Runs left; one unless set otherwise.
     */
    protected int mCount = 1;
    long delayTime;
    long intervalTime;

    protected void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    protected void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    protected void setCount(int count) {
        mCount = count;
    }

    protected abstract void hookRun();
}
