/* Stand-in for the Baidu ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

/** The feed ad's action button, showing the ad's brand. */
public class BDRefinedActButton extends TextView {

    public BDRefinedActButton(Context context) {
        super(context);
    }

    public void setAdData(NativeResponse response) {
        setText(response.getBrandName());
    }
}
