/* Stand-in for the GDT (Tencent) ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import stubsdk.StubAd;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAd.post(() -> {
            if (StubAd.noKey(posId)) {
                listener.onError(new AdError(StubAd.NO_KEY, StubAd.NO_KEY_MSG));
            } else {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /** Plays over the activity it was made with until its time runs out (rewarded) or a tap closes it. */
    public void showAD() {
        listener.onADShow();
        listener.onADExpose();
        StubAd.show((Activity) context, "GDT reward ad", timeUp -> {
            if (timeUp) {
                listener.onVideoComplete();
                listener.onReward(Collections.emptyMap());
            }
            listener.onADClose();
        });
    }
}
