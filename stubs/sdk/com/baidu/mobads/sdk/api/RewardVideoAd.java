/* Stand-in for the Baidu ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import stubsdk.StubAd;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verify);

        void onAdLoaded();
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    /**
     * The user id and extra info are ignored here; Baidu's SDK passes them on for its server-side
     * reward check.
     */
    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void load() {
        StubAd.post(() -> {
            if (StubAd.noKey(adPlaceId)) {
                listener.onAdFailed(StubAd.NO_KEY_MSG);
            } else {
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    /** Plays over the activity it was made with until its time runs out (rewarded) or a tap skips it. */
    public void show() {
        listener.onAdShow();
        StubAd.show((Activity) context, "Baidu reward ad", timeUp -> {
            if (timeUp) {
                listener.playCompletion();
                // The reward is always verified in this stub, where Baidu's SDK may refuse it
                // after its check.
                listener.onRewardVerify(true);
            } else {
                listener.onAdSkip(0f);
            }
            listener.onAdClose(timeUp ? 1f : 0f);
        });
    }
}
