/* Stand-in for the Umeng analytics and share SDK, which no registry serves: it takes its setup. */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String secret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String secret) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
