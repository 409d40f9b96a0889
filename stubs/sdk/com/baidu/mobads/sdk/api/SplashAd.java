/* Stand-in for the Baidu ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import stubsdk.StubAd;

public class SplashAd {
    private final String adPlaceId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /** Shows in the container until its time runs out or a tap skips it; both dismiss it. */
    public void loadAndShow(ViewGroup container) {
        StubAd.post(() -> {
            if (StubAd.noKey(adPlaceId)) {
                listener.onAdFailed(StubAd.NO_KEY_MSG);
                return;
            }
            listener.onADLoaded();
            StubAd.show(container, "Baidu splash ad", timeUp -> listener.onAdDismissed());
            listener.onAdPresent();
        });
    }
}
