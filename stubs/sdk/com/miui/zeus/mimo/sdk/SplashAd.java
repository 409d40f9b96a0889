/* Stand-in for the Xiaomi Mimo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import stubsdk.StubAd;

public class SplashAd {

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int code, String msg);

        void onAdLoaded();

        void onAdRenderFailed();
    }

    /** Shows in the container until its time runs out or a tap skips it; both dismiss it. */
    public void loadAndShow(ViewGroup container, String tagId, SplashAdListener listener) {
        StubAd.post(() -> {
            if (StubAd.noKey(tagId)) {
                listener.onAdLoadFailed(StubAd.NO_KEY, StubAd.NO_KEY_MSG);
                return;
            }
            listener.onAdLoaded();
            StubAd.show(container, "Xiaomi splash ad", timeUp -> listener.onAdDismissed());
            listener.onAdShow();
        });
    }
}
