/* Stand-in for the vivo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

import stubsdk.StubAd;

public class VivoSplashAd {
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    /** Shows over the whole activity until its time runs out or a tap skips it; both dismiss it. */
    public void loadAd() {
        StubAd.post(() -> {
            if (StubAd.noKey(params.posId)) {
                listener.onNoAD(new AdError(StubAd.NO_KEY, StubAd.NO_KEY_MSG));
                return;
            }
            StubAd.show(activity, "vivo splash ad", timeUp -> listener.onADDismissed());
            listener.onADPresent();
        });
    }
}
