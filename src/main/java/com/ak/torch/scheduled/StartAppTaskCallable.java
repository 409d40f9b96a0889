/*
 * Runs after each five-minute delay: registers a START_APPLICATION task timed for the next
 * midnight if the app is in the foreground, then schedules the following check.
 */
package com.ak.torch.scheduled;

import com.ak.torch.base.task.AkTaskService;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.ak.torch.base.util.AkDeviceUtils;

final class StartAppTaskCallable implements TaskCallable {

    @Override
    public Object then(Task task) {
        if (!AkDeviceUtils.isAppInBackground()) {
            AkTaskService.getInstance().register(new StartAppTask(StartAppTask.millisUntilTomorrow()));
        }

        StartAppTask.scheduleRetry();
        return null;
    }
}
