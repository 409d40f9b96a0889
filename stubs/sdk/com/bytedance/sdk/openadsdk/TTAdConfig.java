/* Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    String appId;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
