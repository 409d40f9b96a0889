/* Stand-in for the JiGuang verification SDK, which no registry serves: it takes its setup and answers its callback. */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static boolean initSuccess;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initSuccess = true;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(0, "init success"));
    }
}
