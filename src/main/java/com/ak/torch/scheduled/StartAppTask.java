/*
 * Sends the START_APPLICATION mark through AkSystem's mark point service from a single-process
 * task. If the app is in the foreground, scheduleStart registers a task delayed until the next
 * local midnight. It then starts a check every five minutes. StartAppTaskCallable registers
 * another such task when the app is in the foreground, then calls scheduleRetry, which schedules
 * the next check, so the chain keeps repeating.
 */
package com.ak.torch.scheduled;

import com.ak.torch.base.config.Event;
import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.task.AkTaskService;
import com.ak.torch.base.task.SingleProcessInvokeTask;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.core.manager.AkSystem;

import java.util.Calendar;

/**
 * 启动打点
 */
public final class StartAppTask extends SingleProcessInvokeTask {

    StartAppTask(long delay) {
        super("start_application", delay);
    }

    public static void scheduleStart() {
        if (!AkDeviceUtils.isAppInBackground()) {
            AkTaskService.getInstance().register(new StartAppTask(millisUntilTomorrow()));
        }

        scheduleDelayedCheck();
    }

    static void scheduleRetry() {
        scheduleDelayedCheck();
    }

    /**
     * Delay from now to the next local midnight: at 22:30:00.000 it returns 5,400,000 ms.
     */
    static long millisUntilTomorrow() {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() - now;
    }

    private static void scheduleDelayedCheck() {
        Task.delay(5 * 60 * 1000L).continueWithTask(new StartAppTaskCallable());
    }

    @Override
    protected String getDir() {
        return SDKPath.getInitProcessInfoDir();
    }

    @Override
    protected void hookRun() {
        super.hookRun();
    }

    @Override
    protected void singleRun() {
        AkSystem.getMarkPointService().createMark(Event.START_APPLICATION).send();
        AkLogUtils.debug("START_APPLICATION     START_APPLICATION");
    }
}
