/* Stand-in for the Xiaomi Mimo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import stubsdk.StubAd;

/**
 * Fetches nothing: a keyed tag only marks it loaded, and showAd then adds a placeholder view or
 * reports onRenderFail if not loaded.
 */
public class BannerAd {
    private boolean loaded;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }

    public void loadAd(String tagId, BannerLoadListener listener) {
        StubAd.post(() -> {
            if (StubAd.noKey(tagId)) {
                listener.onAdLoadFailed(StubAd.NO_KEY, StubAd.NO_KEY_MSG);
            } else {
                loaded = true;
                listener.onBannerAdLoadSuccess();
            }
        });
    }

    /** Draws the loaded banner into the container. */
    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        if (!loaded) {
            listener.onRenderFail(StubAd.NO_KEY, "not loaded");
            return;
        }
        View view = StubAd.view(activity, "Xiaomi ad");
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view);
        listener.onRenderSuccess();
        listener.onAdShow();
    }
}
