/* Stand-in for the Huawei HMS ads SDK, which no registry serves: see stubsdk.StubAd. */
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

public class NativeAd {
    final AdListener listener;

    NativeAd(AdListener listener) {
        this.listener = listener;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public String getTitle() {
        return "Huawei ad";
    }

    public MediaContent getMediaContent() {
        return new MediaContent("Huawei ad");
    }

    public String getAdSource() {
        return "Huawei";
    }

    public String getCallToAction() {
        return null;
    }
}
