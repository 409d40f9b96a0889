/* Stand-in for the Huawei HMS ads SDK, which no registry serves: see stubsdk.StubAd. */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import stubsdk.StubAd;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent content) {
        removeAllViews();
        addView(StubAd.view(getContext(), content.word));
    }
}
