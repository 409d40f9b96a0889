/* Stand-in for the Huawei HMS ads SDK, which no registry serves: see stubsdk.StubAd. */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

import stubsdk.StubAd;

/**
 * Shows a placeholder view rather than fetching an ad; unlike the HMS banner, the size and refresh
 * settings are ignored.
 */
public class BannerView extends FrameLayout {
    private String adId;
    private AdListener listener = new AdListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
    }

    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        StubAd.post(() -> {
            if (StubAd.noKey(adId)) {
                listener.onAdFailed(StubAd.NO_KEY);
                return;
            }
            removeAllViews();
            addView(StubAd.view(getContext(), "Huawei ad"));
            getChildAt(0).setOnClickListener(v -> listener.onAdClicked());
            listener.onAdLoaded();
            listener.onAdOpened();
        });
    }
}
