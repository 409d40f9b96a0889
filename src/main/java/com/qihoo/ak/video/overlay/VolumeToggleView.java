/*
 * Builds the rounded mute pill: a visible state label, a 15dp icon, and an invisible copy of the
 * label text used only to position the icon. updateState swaps the label text and the icon
 * together, and the controller calls it after each toggle. The pill aligns to its parent's right
 * using RelativeLayout params that the controller reads back and extends.
 */
package com.qihoo.ak.video.overlay;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.ak.utils.DimensUtils;
import com.qihoo.ak.video.media.PlayerIcons;

/**
 * 视频播放静音按钮
 */

public final class VolumeToggleView extends RelativeLayout {

  private TextView titleText;
  private ImageView iconView;

  /**
   * This is a rounded pill holding the state text and a 15dp icon. It starts in the sound-on state
   * until the owner sets its own.
   */
  public VolumeToggleView(Context context) {
    super(context);
    this.setGravity(Gravity.CENTER_VERTICAL);
    titleText = new TextView(getContext());
    titleText.setId(titleText.hashCode());
    titleText.setTextColor(Color.WHITE);
    titleText.setPadding(DimensUtils.dp(15), DimensUtils.dp(5), DimensUtils.dp(35),
        DimensUtils.dp(5));
    titleText.setTextSize(15);
    titleText.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT,
        WRAP_CONTENT);
    titleText.setLayoutParams(layoutParams);

    // The 35dp right padding on titleText leaves the space that the icon is drawn over.
    addView(titleText, layoutParams);

    // Invisible rather than gone, so it still takes its width and the icon can sit to its right;
    // both text views start at the top left and overlap.
    TextView textView = new TextView(getContext());
    textView.setId(textView.hashCode());
    textView.setText("播放声音");
    textView.setPadding(DimensUtils.dp(15), DimensUtils.dp(5), DimensUtils.dp(5),
        DimensUtils.dp(5));
    textView.setTextSize(15);
    textView.setGravity(Gravity.CENTER);
    textView.setVisibility(INVISIBLE);
    addView(textView);

    iconView = new ImageView(getContext());
    iconView.setScaleType(ImageView.ScaleType.FIT_XY);
    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
        DimensUtils.dp(15), DimensUtils.dp(15));
    iconParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
    iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
    // With labels of equal width, the invisible view's 15+5dp padding plus the 15dp icon and its
    // 15dp margin equal the label's 15+35dp padding, so the icon lands inside the label's right
    // padding.
    iconParams.setMargins(0, 0, DimensUtils.dp(15), 0);
    iconView.setLayoutParams(iconParams);
    addView(iconView);

    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    param.setMargins(0, 0, DimensUtils.dp(8), DimensUtils.dp(8));
    // The controller casts these back to RelativeLayout.LayoutParams and adds an ABOVE rule.
    setLayoutParams(param);
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(Color.parseColor("#B2000000"));
    // A 50 px radius rounds the ends into a pill.
    gradientDrawable.setCornerRadius(50);
    setBackgroundDrawable(gradientDrawable);
    // Starts in the sound-on state.
    updateState(true);
  }

  /**
   * The label names what a tap would do: with sound on it shows "关闭声音" and the sound-on icon, and
   * with sound off it shows "播放声音" and the sound-off icon.
   */
  public final void updateState(boolean soundOn) {
    if (soundOn) {
      titleText.setText("关闭声音");
      iconView.setImageDrawable(PlayerIcons.soundOnIcon);
    } else {
      titleText.setText("播放声音");
      iconView.setImageDrawable(PlayerIcons.soundOffIcon);
    }
  }
}
