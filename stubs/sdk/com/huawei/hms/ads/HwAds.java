/* Stand-in for the Huawei HMS ads SDK, which no registry serves: see stubsdk.StubAd. */
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
