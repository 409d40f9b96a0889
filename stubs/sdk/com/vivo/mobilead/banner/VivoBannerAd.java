/* Stand-in for the vivo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import stubsdk.StubAd;

/** A banner: it loads as soon as it is made, into the view that getAdView hands out. */
public class VivoBannerAd {
    private final FrameLayout view;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        view = new FrameLayout(activity);
        StubAd.post(() -> {
            if (StubAd.noKey(params.posId)) {
                listener.onAdFailed(new VivoAdError(StubAd.NO_KEY, StubAd.NO_KEY_MSG));
                return;
            }
            view.addView(StubAd.view(activity, "vivo ad"));
            view.getChildAt(0).setOnClickListener(v -> listener.onAdClick());
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public View getAdView() {
        return view;
    }
}
