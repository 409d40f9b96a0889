package com.ak.torch.report.crash;

import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.io.AkFileUtils;
import com.ak.torch.base.util.AkTimeUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Becomes the default handler of uncaught exceptions when made: each crash's stack trace is kept
 * as a ".log" file in the crash log dir, for CrashLogCollector to upload, and the crash then goes
 * on to the handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            File file = new File(SDKPath.getCrashLogDir(), AkTimeUtils.getCurrentTimeMillis() + ".log");
            AkFileUtils.writeStringToFile(file, thread.getName() + "\n" + trace, false);
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
