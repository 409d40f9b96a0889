/* Stand-in for the GDT (Tencent) ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import stubsdk.StubAd;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Shows in the container until its time runs out or a tap skips it; both dismiss it. */
    public void fetchAndShowIn(ViewGroup container) {
        StubAd.post(() -> {
            if (StubAd.noKey(posId)) {
                listener.onNoAD(new AdError(StubAd.NO_KEY, StubAd.NO_KEY_MSG));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            StubAd.show(container, "GDT splash ad", timeUp -> listener.onADDismissed());
            listener.onADPresent();
            listener.onADExposure();
        });
    }
}
