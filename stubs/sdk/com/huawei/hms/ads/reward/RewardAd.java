/* Stand-in for the Huawei HMS ads SDK, which no registry serves: see stubsdk.StubAd. */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

import stubsdk.StubAd;

public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        StubAd.post(() -> {
            if (StubAd.noKey(adId)) {
                listener.onRewardAdFailedToLoad(StubAd.NO_KEY);
            } else {
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    /** Plays until its time runs out (rewarded) or a tap closes it. */
    public void show(Activity activity, RewardAdStatusListener listener) {
        listener.onRewardAdOpened();
        StubAd.show(activity, "Huawei reward ad", timeUp -> {
            if (timeUp) {
                listener.onRewarded(new Reward());
            }
            listener.onRewardAdClosed();
        });
    }
}
