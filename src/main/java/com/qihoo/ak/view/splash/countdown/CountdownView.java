/*
 * A skip button for the splash: setContainer places it once at the top right, setDuration and
 * updateProgress set its text from a time in milliseconds, and setClickListener passes taps to the
 * given listener.
 */
package com.qihoo.ak.view.splash.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.ak.ad.base.view.ProgressView;
import com.qihoo.ak.utils.DimensUtils;

/**
 * "跳过 N" at the top right of a splash, N the whole seconds left; a tap skips.
 */
public final class CountdownView extends TextView implements ProgressView {

    public CountdownView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(14);
        setGravity(Gravity.CENTER);
        setPadding(DimensUtils.dp(12), DimensUtils.dp(5), DimensUtils.dp(12), DimensUtils.dp(5));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B2000000"));
        background.setCornerRadius(DimensUtils.dp(15));
        // A translucent dark pill with a 15 dp corner radius behind the padded text.
        setBackgroundDrawable(background);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * The countdown shows the whole length.
     */
    @Override
    public int setDuration(int totalMs) {
        updateProgress(totalMs);
        // Returns the length unchanged, so the caller keeps the full time.
        return totalMs;
    }

    @Override
    public void setContainer(RelativeLayout container) {
        // A view that already has a parent is left where it is, so a second call does not add it
        // twice.
        if (getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, DimensUtils.dp(24), DimensUtils.dp(16), 0);
            container.addView(this, params);
        }
    }

    @Override
    public void updateProgress(int remainingMs) {
        // Adding 999 before dividing rounds up: 4001 ms shows 5, 4000 shows 4, 1 shows 1, and only
        // 0 shows 0.
        setText("跳过 " + (remainingMs + 999) / 1000);
    }
}
