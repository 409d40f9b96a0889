/* Stand-in for the GDT (Tencent) ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import stubsdk.StubAd;

/**
 * Built with its placeholder; render just reports success and exposure.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(StubAd.view(context, "GDT ad"));
        getChildAt(0).setOnClickListener(v -> listener.onADClicked(this));
    }

    public void render() {
        StubAd.post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }
}
