/* Stand-in for the Xiaomi Mimo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {
    public static void init(Context context) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setStagingOn(boolean on) {
    }
}
