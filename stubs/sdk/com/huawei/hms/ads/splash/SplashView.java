/* Stand-in for the Huawei HMS ads SDK, which no registry serves: see stubsdk.StubAd. */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

import stubsdk.StubAd;

public class SplashView extends FrameLayout {

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    public void setAudioFocusType(int type) {
    }

    /** Shows in this view until its time runs out or a tap skips it; both dismiss it. */
    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        StubAd.post(() -> {
            if (StubAd.noKey(adId)) {
                listener.onAdFailedToLoad(StubAd.NO_KEY);
                return;
            }
            listener.onAdLoaded();
            StubAd.show(this, "Huawei splash ad", timeUp -> listener.onAdDismissed());
        });
    }
}
