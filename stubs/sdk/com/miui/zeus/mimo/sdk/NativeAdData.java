/* Stand-in for the Xiaomi Mimo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

/** One native ad: its word as the title, with one (empty) picture. */
public class NativeAdData {
    public String getTitle() {
        return "Xiaomi ad";
    }

    public String getDesc() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.singletonList("");
    }

    public String getIconUrl() {
        return "";
    }

    public String getButtonText() {
        return "Open";
    }
}
