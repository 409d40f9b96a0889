/* Stand-in for the vivo ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import stubsdk.StubAd;

public class VivoNativeExpressView extends FrameLayout {

    VivoNativeExpressView(Context context, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        addView(StubAd.view(context, "vivo ad"));
        getChildAt(0).setOnClickListener(v -> listener.onAdClick(this));
    }
}
