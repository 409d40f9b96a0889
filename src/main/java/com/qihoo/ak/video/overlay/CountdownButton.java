/*
 * Builds a white, centred, size-14 label with padding on a translucent rounded background, placed
 * at the top right of a RelativeLayout parent; setLabel sets its text.
 */
package com.qihoo.ak.video.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.ak.utils.DimensUtils;

/**
 * The pill at the top right that counts a video's seconds down, then reads "关闭".
 */
public final class CountdownButton extends TextView {
    public CountdownButton(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(14);
        setGravity(Gravity.CENTER);
        setPadding(DimensUtils.dp(12), DimensUtils.dp(5), DimensUtils.dp(12), DimensUtils.dp(5));
        GradientDrawable background = new GradientDrawable();
        // The leading B2 is the alpha of an ARGB colour, so the background is part-transparent
        // black.
        background.setColor(Color.parseColor("#B2000000"));
        background.setCornerRadius(DimensUtils.dp(15));
        setBackgroundDrawable(background);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The rule and margins take effect only when the parent is a RelativeLayout.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, DimensUtils.dp(12), DimensUtils.dp(12), 0);
        // The view sets its own layout params, so a parent's addView without params keeps this
        // placement.
        setLayoutParams(params);
    }

    public void setLabel(String label) {
        setText(label);
    }
}
