/* Stand-in for the Xiaomi Mimo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import stubsdk.StubAd;

/**
 * Fetches no video: loading a keyed tag just sets the loaded flag that showAd checks before it
 * puts up a StubAd placeholder.
 */
public class RewardVideoAd {
    private boolean loaded;

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    public void loadAd(String tagId, RewardVideoLoadListener listener) {
        StubAd.post(() -> {
            if (StubAd.noKey(tagId)) {
                listener.onAdLoadFailed(StubAd.NO_KEY, StubAd.NO_KEY_MSG);
            } else {
                loaded = true;
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            }
        });
    }

    /** Plays until its time runs out (rewarded) or a tap closes it. */
    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (!loaded) {
            listener.onAdFailed("not loaded");
            return;
        }
        listener.onAdPresent();
        listener.onVideoStart();
        StubAd.show(activity, "Xiaomi reward ad", timeUp -> {
            if (timeUp) {
                listener.onVideoComplete();
                listener.onReward();
            }
            listener.onAdDismissed();
        });
    }
}
