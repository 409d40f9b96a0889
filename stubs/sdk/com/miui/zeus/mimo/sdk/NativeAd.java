/* Stand-in for the Xiaomi Mimo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import stubsdk.StubAd;

public class NativeAd {

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String msg);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    public void load(String tagId, NativeAdLoadListener listener) {
        StubAd.post(() -> {
            if (StubAd.noKey(tagId)) {
                listener.onAdLoadFailed(StubAd.NO_KEY, StubAd.NO_KEY_MSG);
            } else {
                // A tag whose id contains "icon" gets an icon-and-text ad, without pictures.
                listener.onAdLoadSuccess(new NativeAdData(!tagId.contains("icon")));
            }
        });
    }

    /** The view counts as shown at once, and a tap on it is the ad's click. */
    public void registerAdView(View view, NativeAdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClick());
        StubAd.post(listener::onAdShow);
    }
}
