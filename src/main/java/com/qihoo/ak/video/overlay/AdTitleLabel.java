/*
 * Styles a single-line, ellipsized ad label on a rounded background, with its width capped to
 * leave room for the volume toggle beside it.
 */
package com.qihoo.ak.video.overlay;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.ak.utils.DimensUtils;

/**
 * 视频播放页面广告标签
 */
@SuppressLint("AppCompatCustomView")
public final class AdTitleLabel extends TextView {

  public AdTitleLabel(Context context, VolumeToggleView volumeToggleView) {
    super(context);
    setTextSize(11f);
    setTextColor(Color.WHITE);
    setPadding(DimensUtils.dp(5), DimensUtils.dp(3), DimensUtils.dp(5), DimensUtils.dp(3));
    setGravity(Gravity.LEFT);
    setSingleLine();
    setEllipsize(TextUtils.TruncateAt.END);
    final DisplayMetrics displayer = context.getResources().getDisplayMetrics();
    // Measures the toggle with UNSPECIFIED specs to get its natural width before any layout pass
    // has run.
    volumeToggleView.measure(View.MeasureSpec.makeMeasureSpec(0,
        View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED));
    // Screen width minus toggle width minus dp(30): a 1080 px screen, a 300 px toggle and a dp(30)
    // of 90 give a 690 px cap.
    setMaxWidth(displayer.widthPixels - volumeToggleView.getMeasuredWidth() - DimensUtils.dp(
        30));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT,
        WRAP_CONTENT);
    layoutParams.setMargins(DimensUtils.dp(8), DimensUtils.dp(8), DimensUtils.dp(8),
        DimensUtils.dp(8));
    setLayoutParams(layoutParams);
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(Color.parseColor("#66818181"));
    // The radius is in pixels.
    gradientDrawable.setCornerRadius(10);
    setBackgroundDrawable(gradientDrawable);
  }
}
