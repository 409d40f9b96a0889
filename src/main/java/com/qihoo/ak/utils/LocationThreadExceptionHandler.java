/*
 * Logs any throwable that escapes the location thread; the thread still ends, since this handler
 * runs only as the thread terminates.
 */
package com.qihoo.ak.utils;

import com.qihoo.ak.log.Logger;

final class LocationThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    private LocationUtils locationUtils;

    LocationThreadExceptionHandler(LocationUtils locationUtils) {
        this.locationUtils = locationUtils;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Logger.devException(throwable);
    }
}
