/*
 * Writes Android log messages under tags built from a flag, the process id and the calling thread.
 * Each public method picks a level and flag, then print_log splits long text into chunks of at
 * most 4000 bytes and logContent picks the matching Log call. A Throwable whose message is the
 * marker ILOGTHROWABLE stands for no exception, so that text is logged without a stack trace; any
 * other throwable is logged with its trace. verbose, debug and debugMain obey the DEBUG switch,
 * while dev and error ignore it.
 */
package com.ak.torch.base.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AkLogUtils {

    //默认日志Throwable内容
    private static final String ILOGTHROWABLE = "IlogThrowable";
    /**
     * Default text logged by debug() with no arguments.
     */
    private static final String DEFALUTTIPS = "execute!";
    //DEBUG 开关
    public static boolean DEBUG = true;
    //日志每组最大长度
    private static final int CHUNK_SIZE = 4000;

    /**
     * Maps to Log.v, Log.e, Log.d and Log.i in logContent.
     */
    enum LogType {
        V,
        E,
        D,
        I;
    }

    public static void setConfig(boolean debug) {
        AkLogUtils.DEBUG = debug;
    }

    public static void verbose(String content) {

        if (!AkLogUtils.DEBUG) {
            return;
        }
        AkLogUtils.print_log(LogType.V, AkLogUtils.packTag("O"), content, new Throwable(AkLogUtils.ILOGTHROWABLE));
    }

    public static void debug(String content) {
        if (!AkLogUtils.DEBUG) {
            return;
        }
        AkLogUtils.print_log(LogType.D, AkLogUtils.packTag("O"), content, new Throwable(AkLogUtils.ILOGTHROWABLE));
    }

    /**
     * Also prints the trace to standard error, and logs null content, which print_log turns into
     * the text "null".
     */
    public static void debug(@NonNull Throwable e) {
        if (!AkLogUtils.DEBUG) {
            return;
        }
        e.printStackTrace();
        AkLogUtils.print_log(LogType.D, AkLogUtils.packTag("O"), null, e);
    }

    public static void debug() {
        if (!AkLogUtils.DEBUG) {
            return;
        }
        AkLogUtils.print_log(LogType.D, AkLogUtils.packTag("O"), DEFALUTTIPS, new Throwable(AkLogUtils.ILOGTHROWABLE));
    }

    /**
     * Logs at debug level even when DEBUG is false.
     */
    public static void dev(String content) {
        AkLogUtils.print_log(LogType.D, AkLogUtils.packTag("DEV"), content, new Throwable(AkLogUtils.ILOGTHROWABLE));
    }

    public static void dev(@NonNull Throwable e) {
        e.printStackTrace();
        AkLogUtils.print_log(LogType.D, AkLogUtils.packTag("DEV"), null, e);
    }

    public static void error(@NonNull String content) {
        AkLogUtils.error(content, new Throwable(AkLogUtils.ILOGTHROWABLE));
    }

    public static void debugMain(String content) {
        if (!AkLogUtils.DEBUG) {
            return;
        }
        AkLogUtils.print_log(LogType.I, AkLogUtils.packTag("M"), content, new Throwable(AkLogUtils.ILOGTHROWABLE));
    }

    /**
     * The message lists up to ten caller frames from getStackTraceLog; a null throwable takes the
     * DEV branch of error(String, Throwable).
     */
    public static void error(@Nullable Throwable e) {
        AkLogUtils.error(AkLogUtils.getStackTraceLog(10), e);
    }

    public static void error(@NonNull String content, @Nullable Throwable e) {
        if (e != null) {
            AkLogUtils.print_log(LogType.E, AkLogUtils.packTag("M"), content, e);
            // A marker throwable carries no real trace, so only genuine exceptions are also
            // printed to standard error.
            if (!AkLogUtils.ILOGTHROWABLE.equals(e.getMessage())) {
                e.printStackTrace();
            }
        } else {
            AkLogUtils.print_log(LogType.E, AkLogUtils.packTag("DEV"), content, new Throwable(AkLogUtils.ILOGTHROWABLE));
        }
    }

    /**
     * 获取堆栈信息日志
     *
     * @param viewNum
     * @return
     */
    public static String getStackTraceLog(int viewNum) {
        try {
            // The array begins with the stack-reading frames themselves, which the loop skips.
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            if (elements == null || elements.length == 0) {
                return "null";
            } else {
                int num = viewNum;
                if (num > elements.length) {
                    num = elements.length;
                }
                StringBuilder builder = new StringBuilder();
                builder.append("StackTraceLog:\n");
                String stackInfo;
                for (int i = 0; i < num && i < elements.length; i++) {
                    StackTraceElement s = elements[i];
                    String method = s.getMethodName();
                    String className = s.getClassName();
                    int line = s.getLineNumber();
                    //过滤掉无用堆栈信息
                    if ("getThreadStackTrace".equals(method) || "getStackTrace".equals(method) || "getStackTraceLog".equals(method)) {
                        // Raising num keeps skipped frames from using up the viewNum budget. With
                        // viewNum 10 and three frames skipped, up to ten real frames are still
                        // listed, bounded by the array length.
                        num++;
                        continue;
                    }
                    // Stops at the first framework frame, so only frames above it appear.
                    if (className.startsWith("android.app") || className.startsWith("android.os")) {
                        break;
                    }
                    stackInfo = className + "." + method + "(SourceFile:" + line + ")\n";
                    builder.append(stackInfo);
                }
                return builder.toString();
            }
        } catch (Exception e) {
        }
        // Reached only when reading or formatting the stack throws.
        return "error";
    }

    private static String verifyMessage(String msg) {
        if (msg == null) {
            msg = "null";
        }
        return msg;
    }

    private static String packTag(String flag) {
        // Built fresh on each call, so the pid and the calling thread's name and id are current;
        // the flag comes first, e.g. "M" for error or "DEV" for dev.
        String tag = flag
                + "_TORCH_"
                + "[5.25.3240]"
                + "_[" + android.os.Process.myPid() + "]"
                + "_[" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId() + "]";
        return tag;
    }

    private static void print_log(LogType type, String name, String content, @NonNull Throwable e) {
        content = AkLogUtils.verifyMessage(content);
        byte[] contentByte = content.getBytes();
        int length = contentByte.length;
        // Chunks are cut by byte count in the platform default charset; e.g. 9000 bytes become
        // pieces of 4000, 4000 and 1000 bytes, each logged with the same tag and throwable.
        if (length <= CHUNK_SIZE) {
            AkLogUtils.logContent(type, name, content, e);
            return;
        }
        for (int i = 0; i < length; i += CHUNK_SIZE) {
            int count = Math.min(length - i, CHUNK_SIZE);
            AkLogUtils.logContent(type, name, new String(contentByte, i, count), e);
        }
    }

    private static int logContent(LogType type, @Nullable String name, @NonNull String content, @NonNull Throwable e) {

        // A throwable whose message is null or empty logs nothing and yields -1, even when called
        // from error.
        if (TextUtils.isEmpty(e.getMessage())) {
            return -1;
        }
        // The marker picks the overload without a throwable, so no trace is appended.
        boolean isThrowable = e.getMessage().equals(ILOGTHROWABLE);

        if (type == LogType.V) {
            if (isThrowable) {
                return Log.v(name, content);
            } else {
                return Log.v(name, content, e);
            }
        } else if (type == LogType.I) {
            if (isThrowable) {
                return Log.i(name, content);
            } else {
                return Log.i(name, content, e);
            }

        } else if (type == LogType.D) {
            if (isThrowable) {
                return Log.d(name, content);
            } else {
                return Log.d(name, content, e);
            }
        } else if (type == LogType.E) {
            if (isThrowable) {
                return Log.e(name, content);
            } else {
                return Log.e(name, content, e);
            }
        }
        // Not reached with the four LogType values.
        return -1;
    }

}
