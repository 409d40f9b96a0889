/* Stand-in for the vivo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.unified.base.VivoAdError;

import stubsdk.StubAd;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, VInitCallback callback) {
        StubAd.post(() -> {
            // Only a blank id fails here; the vivo SDK can fail otherwise too.
            if (StubAd.noKey(mediaId)) {
                callback.failed(new VivoAdError(StubAd.NO_KEY, "no media id"));
            } else {
                callback.suceess();
            }
        });
    }
}
