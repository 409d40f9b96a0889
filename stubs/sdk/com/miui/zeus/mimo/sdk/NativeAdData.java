/* Stand-in for the Xiaomi Mimo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

/** One native ad: its word as the title, with one (empty) picture or none. */
public class NativeAdData {
    private final boolean picture;

    NativeAdData(boolean picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return "Xiaomi ad";
    }

    public String getDesc() {
        return "";
    }

    public List<String> getImageList() {
        return picture ? Collections.singletonList("") : Collections.emptyList();
    }

    public String getIconUrl() {
        return "";
    }

    public String getButtonText() {
        return "Open";
    }
}
