package com.evnotix.wxy.ui.utils;

import android.os.Looper;

/**
 * Crash guard: an uncaught exception is handed to the handler instead of ending the app. When it
 * was the main thread's, the main looper is started again on that thread, so the screens keep
 * running.
 */
public class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    public static void install(ExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            handler.handlerException(thread, throwable);
            if (thread == Looper.getMainLooper().getThread()) {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        handler.handlerException(thread, e);
                    }
                }
            }
        });
    }
}
