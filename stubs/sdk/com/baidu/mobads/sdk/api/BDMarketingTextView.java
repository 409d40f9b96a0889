/* Stand-in for the Baidu ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** The feed ad's title line. */
public class BDMarketingTextView extends TextView {

    public BDMarketingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFontSizeSp(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextMaxLines(int lines) {
        setMaxLines(lines);
    }

    public void setAdData(NativeResponse response, String title) {
        setText(title);
    }

    public void setLabelVisibility(int visibility) {
    }
}
