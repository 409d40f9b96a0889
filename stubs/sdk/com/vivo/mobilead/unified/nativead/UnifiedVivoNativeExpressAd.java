/* Stand-in for the vivo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import stubsdk.StubAd;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StubAd.post(() -> {
            if (StubAd.noKey(params.posId)) {
                listener.onAdFailed(new VivoAdError(StubAd.NO_KEY, StubAd.NO_KEY_MSG));
                return;
            }
            VivoNativeExpressView view = new VivoNativeExpressView(activity, listener);
            listener.onAdReady(view);
            // Shown right after ready here; the vivo SDK calls onAdShow once the view is
            // displayed.
            listener.onAdShow(view);
        });
    }
}
