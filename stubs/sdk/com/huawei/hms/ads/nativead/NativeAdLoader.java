/* Stand-in for the Huawei HMS ads SDK, which no registry serves: see stubsdk.StubAd. */
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

import stubsdk.StubAd;

/**
 * Answers loadAd through StubAd.post with a made-up NativeAd rather than fetching one as the HMS
 * loader does, and the native ad configuration is ignored.
 */
public class NativeAdLoader {
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener listener;

    private NativeAdLoader(Builder builder) {
        adId = builder.adId;
        loadedListener = builder.loadedListener;
        listener = builder.listener;
    }

    public void loadAd(AdParam param) {
        StubAd.post(() -> {
            if (StubAd.noKey(adId)) {
                listener.onAdFailed(StubAd.NO_KEY);
            } else {
                loadedListener.onNativeAdLoaded(new NativeAd(listener));
                listener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener listener = new AdListener();

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
