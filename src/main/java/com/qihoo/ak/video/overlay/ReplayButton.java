/*
 * Builds a white, size-11 "重播" label on a translucent oval background, a fixed square at the top
 * left of a RelativeLayout parent, hidden until shown.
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
 * The round "重播" (replay) at the top left of a finished video; it starts hidden.
 */
public final class ReplayButton extends TextView {
    public ReplayButton(Context context) {
        super(context);
        setText("重播");
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        // An oval on a view of equal width and height gives a circle.
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#B2000000"));
        setBackgroundDrawable(background);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimensUtils.dp(36), DimensUtils.dp(36));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(DimensUtils.dp(12), DimensUtils.dp(12), 0, 0);
        setLayoutParams(params);
        // GONE rather than INVISIBLE, so it takes no space in the layout until made visible.
        setVisibility(GONE);
    }
}
