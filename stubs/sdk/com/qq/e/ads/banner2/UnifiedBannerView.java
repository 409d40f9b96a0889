/* Stand-in for the GDT (Tencent) ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import stubsdk.StubAd;

/**
 * Shows a placeholder instead of a fetched GDT banner, and the refresh interval is ignored.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int refresh) {
    }

    public void loadAD() {
        StubAd.post(() -> {
            if (StubAd.noKey(posId)) {
                listener.onNoAD(new AdError(StubAd.NO_KEY, StubAd.NO_KEY_MSG));
                return;
            }
            removeAllViews();
            addView(StubAd.view(getContext(), "GDT ad"));
            getChildAt(0).setOnClickListener(v -> listener.onADClicked());
            listener.onADReceive();
            listener.onADExposure();
        });
    }
}
