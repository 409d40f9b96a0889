/*
 * Writes SDK log lines to Android logcat. Each tag is built from a prefix, the process id and the
 * current thread's name and id. info, debug, verbose and logException honour the static enabled
 * flag, while devDebug, devException, error and logStackTrace always log. Every path ends in
 * printChunked, which splits long messages into pieces of at most 4000 bytes, and then in
 * printLog, which picks the Log method by level. A throwable whose message is IlogThrowable marks
 * "no exception", so callers without one still pass a non-null throwable.
 */
package com.qihoo.ak.log;

import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Logger {
    /**
     * Defaults to true, so gated logging is on until setEnabled(false). Only info, debug, verbose
     * and logException read it.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void info(String message) {
        if (enabled) {
            String tag = "M_AK_[1.2.9]_[" + Process.myPid() + "]_[" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId() + "]";
            // The new Throwable only carries the IlogThrowable marker. printLog sees that message
            // and logs the text without a stack trace.
            printChunked(LogLevel.INFO, tag, message, new Throwable("IlogThrowable"));
        }
    }

    public static void debug(String message) {
        if (enabled) {
            String tag = "O_AK_[1.2.9]_[" + Process.myPid() + "]_[" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId() + "]";
            printChunked(LogLevel.DEBUG, tag, message, new Throwable("IlogThrowable"));
        }
    }

    public static void devDebug(String message) {
        String tag = "DEV_AK_[1.2.9]_[" + Process.myPid() + "]_[" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId() + "]";
        printChunked(LogLevel.DEBUG, tag, message, new Throwable("IlogThrowable"));
    }

    public static void error(@NonNull String message) {
        logThrowable(message, new Throwable("IlogThrowable"));
    }

    public static void verbose(String message) {
        if (enabled) {
            String tag = "O_AK_[1.2.9]_[" + Process.myPid() + "]_[" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId() + "]";
            printChunked(LogLevel.VERBOSE, tag, message, new Throwable("IlogThrowable"));
        }
    }

    /**
     * Logs regardless of enabled. The trace goes to standard error through printStackTrace and
     * again to logcat at DEBUG, where the message text is null because none is passed.
     */
    public static void devException(@NonNull Throwable e) {
        e.printStackTrace();
        String tag = "DEV_AK_[1.2.9]_[" + Process.myPid() + "]_[" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId() + "]";
        printChunked(LogLevel.DEBUG, tag, null, e);
    }

    /**
     * Logs the current call stack as text. With a real throwable it goes out at ERROR under the M_
     * tag and the throwable's own trace is printed too; with null it goes under DEV_ with no
     * trace.
     */
    public static void logStackTrace(@Nullable Throwable e) {
        logThrowable(buildStackTrace(), e);
    }

    public static void logException(@NonNull Throwable e) {
        if (enabled) {
            e.printStackTrace();
            String tag = "O_AK_[1.2.9]_[" + Process.myPid() + "]_[" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId() + "]";
            printChunked(LogLevel.DEBUG, tag, null, e);
        }
    }

    /**
     * Returns the chosen Log call's result, or -1 for a level outside the four LogLevel constants.
     */
    private static int printLog(int level, @Nullable String tag, @NonNull String msg, @NonNull Throwable e) {
        // the marker throwable only stands in for "no exception", so its stack trace is not printed
        boolean nullException = "IlogThrowable".equals(e.getMessage());
        if (level == LogLevel.VERBOSE) {
            return nullException ? Log.v(tag, msg) : Log.v(tag, msg, e);
        }
        if (level == LogLevel.INFO) {
            return nullException ? Log.i(tag, msg) : Log.i(tag, msg, e);
        }
        if (level == LogLevel.DEBUG) {
            return nullException ? Log.d(tag, msg) : Log.d(tag, msg, e);
        }
        if (level == LogLevel.ERROR) {
            return nullException ? Log.e(tag, msg) : Log.e(tag, msg, e);
        }
        return -1;
    }

    private static void logThrowable(@NonNull String message, @Nullable Throwable e) {
        if (e != null) {
            String realTag = "M_AK_[1.2.9]_[" + Process.myPid() + "]_[" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId() + "]";
            printChunked(LogLevel.ERROR, realTag, message, e);
            // The marker throwable is never printed to standard error; a real one is printed there
            // in addition to logcat.
            if (!"IlogThrowable".equals(e.getMessage())) {
                e.printStackTrace();
            }
        } else {
            String realTag = "DEV_AK_[1.2.9]_[" + Process.myPid() + "]_[" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId() + "]";
            printChunked(LogLevel.ERROR, realTag, message, new Throwable("IlogThrowable"));
        }
    }

    /**
     * Splits on the byte length of the default-charset (UTF-8) encoding, cutting every 4000
     * bytes, each cut moved back to the first byte of a character. For ASCII text, for example,
     * 9000 bytes gives count 2 and chunks of 4000, 4000 and 1000. At exactly 8000 bytes the third
     * pass has 0 bytes left and is skipped. Every chunk is logged with the same
     * throwable, so a real exception's trace repeats once per chunk.
     */
    private static void printChunked(int level, String tag, String msg, @NonNull Throwable e) {
        msg = nullToString(msg);
        byte[] bytes = msg.getBytes();
        int length = bytes.length;
        if (length <= 4000) {
            printLog(level, tag, msg, e);
        } else {
            int count = length / 4000;
            for (int i = 0; i <= count; i++) {
                int start = i * 4000;
                int countOfSub = length - start;
                if (countOfSub > 0) {
                    int chunkLength = Math.min(countOfSub, 4000);
                    int end = start + chunkLength;
                    // both cuts step back to the first byte of a character, so none is split
                    while (start > 0 && (bytes[start] & 0xC0) == 0x80) {
                        start--;
                    }
                    while (end < length && (bytes[end] & 0xC0) == 0x80) {
                        end--;
                    }
                    // The chunk is decoded with the same default charset as getBytes. The previous
                    // chunk's end stepped back to this same boundary, so no bytes are lost or
                    // repeated between chunks.
                    String mess = new String(bytes, start, end - start);
                    printLog(level, tag, mess, e);
                }
            }
        }
    }

    /**
     * Renders up to 10 frames of the current thread's stack, one Class.method(SourceFile:line) per
     * line under a StackTraceLog header. Frames named getThreadStackTrace, getStackTrace or
     * getStackTraceLog are skipped, and each skip widens the window by one, still bounded by the
     * stack length. The walk stops at the first android.app or android.os frame. It returns the
     * text null for an empty stack, and error if anything throws.
     */
    private static String buildStackTrace() {
        try {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            if (elements == null || elements.length == 0) {
                return "null";
            }
            int length = elements.length;
            int dep = Math.min(10, length);
            StringBuilder builder = new StringBuilder();
            builder.append("StackTraceLog:\n");
            for (int i = 0; i < dep; ++i) {
                if (i < elements.length) {
                    StackTraceElement element = elements[i];
                    String methodName = element.getMethodName();
                    String className = element.getClassName();
                    int lineNum = element.getLineNumber();
                    if (("getThreadStackTrace".equals(methodName)
                            || "getStackTrace".equals(methodName)
                            || "getStackTraceLog".equals(methodName))) {
                        ++dep;
                    } else if (className.startsWith("android.app") || className.startsWith("android.os")) {
                        break;
                    } else {
                        builder.append(className).append(".").append(methodName).append("(SourceFile:").append(lineNum).append(")").append("\n");
                    }
                }
            }
            return builder.toString();
        } catch (Exception e) {
            return "error";
        }
    }

    private static String nullToString(String str) {
        return str == null ? "null" : str;
    }

    /**
     * Integer levels used only to pick the Log method in printLog; the numbers are not Android's
     * Log priority constants.
     */
    static final class LogLevel {
        public static final int VERBOSE = 1;
        public static final int ERROR = 2;
        public static final int DEBUG = 3;
        public static final int INFO = 4;

        protected LogLevel() {
        }
    }
}
