/* Stand-in for the Huawei HMS ads SDK, which no registry serves: see stubsdk.StubAd. */
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();
}
