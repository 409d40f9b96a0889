/* Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import stubsdk.StubAd;

public class TTSplashAd {
    private final FrameLayout view;

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    /** Starts the show: it ends with time-over, or skip when the user taps it. */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        StubAd.show(view, "CSJ splash ad", timeUp -> {
            if (timeUp) {
                listener.onAdTimeOver();
            } else {
                listener.onAdSkip();
            }
        });
        listener.onAdShow(view, 0);
    }
}
