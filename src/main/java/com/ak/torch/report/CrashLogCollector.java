/*
 * Recurring task that uploads saved crash logs. register hands a new instance to the task service,
 * which calls singleRun on the schedule set in the constructor. Each run reads every file the
 * crash filter accepts in the crash log folder, sends its text as an error report, and deletes the
 * file only after the send returns.
 */
package com.ak.torch.report;

import com.ak.torch.base.config.ConfCache;
import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.io.AkFileUtils;
import com.ak.torch.base.task.AkTaskService;
import com.ak.torch.base.task.SingleProcessInvokeTask;
import com.ak.torch.base.util.NetWorkUtils;
import com.lucan.ajtools.annotations.AJDebug;

import java.io.File;
import java.io.IOException;

/**
 * <pre>
 * Description: 上报错误日志
 *
 * </pre>
 */
public final class CrashLogCollector extends SingleProcessInvokeTask {

    @AJDebug
    private CrashLogCollector() {
        super("device_collector", 3600000L);
        mCount = Integer.MAX_VALUE;
        setIntervalTime(3600000L);
        setDelayTime(30000L);
    }

    public static void register() {
        AkTaskService.getInstance().register(new CrashLogCollector());
    }

    @Override
    protected final String getDir() {
        return SDKPath.getSingleProcessDir();
    }

    @Override
    protected final void singleRun() {
        // Nothing is read or deleted while offline, so files wait for a later run.
        // Uploads go out at most once a day.
        if (NetWorkUtils.isNetworkConnected() && ConfCache.isCanUpload()) {
            // The last upload time is stamped before the folder is checked, so a run that finds no
            // crash files still counts against the upload limit.
            ConfCache.updateLastUploadTime();
            // 上报错误日志
            File crashDirs = new File(SDKPath.getCrashLogDir());
            File[] files = crashDirs.listFiles(new CrashLogFilter(this));
            if (files == null || files.length <= 0) return;
            File file;
            for (int i = 0, len = files.length; i < len; i++) {
                file = files[i];
                try {
                    String text = AkFileUtils.readStringFromFile(file);
                    new ErrorReporter(text).send();
                    // Delete comes after the send, so a file whose read or send throws IOException
                    // stays on disk and is tried again in a later run.
                    AkFileUtils.delete(file);
                } catch (IOException ignore) {
                }
            }
        }
    }
}
