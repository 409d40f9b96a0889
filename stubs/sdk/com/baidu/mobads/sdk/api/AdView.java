/* Stand-in for the Baidu ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import stubsdk.StubAd;

/** A banner: it loads as soon as it is made and answers the listener set by then. */
public class AdView extends RelativeLayout {
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        StubAd.post(() -> {
            if (listener == null) {
                return;
            }
            if (StubAd.noKey(adPlaceId)) {
                listener.onAdFailed(StubAd.NO_KEY_MSG);
                return;
            }
            addView(StubAd.view(context, "Baidu ad"));
            getChildAt(0).setOnClickListener(v -> listener.onAdClick(new JSONObject()));
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
