/* Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
