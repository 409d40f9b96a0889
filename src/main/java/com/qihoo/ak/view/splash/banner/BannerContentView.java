/*
 * A fixed two-line banner: the constructor builds a bold label above a smaller grey slogan, the
 * setters only change their text, and setContainer makes the banner fill the given layout.
 */
package com.qihoo.ak.view.splash.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.ak.ad.base.view.BannerView;
import com.qihoo.ak.utils.DimensUtils;

/**
 * The banner under a splash: the label in bold over the slogan, dark text on white.
 */
public final class BannerContentView extends LinearLayout implements BannerView {
    private final TextView labelView;
    private final TextView descView;

    public BannerContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        labelView = new TextView(context);
        labelView.setTextColor(Color.BLACK);
        labelView.setTextSize(18);
        // Fake bold thickens the strokes of the default typeface instead of switching to a bold
        // font.
        labelView.getPaint().setFakeBoldText(true);
        addView(labelView);
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        descView.setTextSize(14);
        // The 4 dp top padding puts a small gap between the label and the slogan.
        descView.setPadding(0, DimensUtils.dp(4), 0, 0);
        addView(descView);
    }

    @Override
    public void setLabel(String label) {
        labelView.setText(label);
    }

    @Override
    public void setDesc(String desc) {
        descView.setText(desc);
    }

    @Override
    public void setContainer(RelativeLayout parent) {
        // The banner fills the whole parent, and its centred gravity keeps both lines in the
        // middle.
        parent.addView(this, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }
}
