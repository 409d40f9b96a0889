/*
 * Builds the bottom info bar of the video screen: a 60dp cover image, a title, a description and
 * an action button whose text is bound to the ad's download file. The orientation, stored first,
 * decides the layout. With 0 the button sits at the right, vertically centred, and the title and
 * description fit between cover and button. Any other value centres the button below the cover.
 * Child positions rely on ids taken from hashCode, so each id is set before a sibling's rule reads
 * it. The panel itself spans the parent's width and sits at its bottom.
 */
package com.qihoo.ak.video.overlay;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.imageloader.ImageLoader;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.utils.DimensUtils;
import com.qihoo.ak.utils.DownloadTextBinder;
import com.qihoo.ak.video.media.PlayerIcons;

/**
 * 视频播放界面 显示原生广告样式
 */

public final class AdInfoPanel extends RelativeLayout {

  private Button actionButton;

  /**
   * Binder returned for the ad's download file path and the action button, held in this field.
   */
  private DownloadTextBinder buttonTextBinder;

  private ImageView coverImage;

  private TextView titleText;

  private TextView descriptionText;

  /**
   * The value comes from the controller's layoutMode; 0 is treated as portrait.
   */
  private boolean isPortrait() {
    return orientation == 0;
  }

  public AdInfoPanel(Context context, AdInfo adInfo, int orientation, String coverUrl,
      String title, String description, String buttonText) {
    super(context);
    // Assigned first because every isPortrait call below reads it.
    this.orientation = orientation;
    coverImage = new ImageView(getContext());
    coverImage.setId(coverImage.hashCode());
    coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
    coverImage
        .setLayoutParams(
            new RelativeLayout.LayoutParams(DimensUtils.dp(60), DimensUtils.dp(60)));
    ImageLoader.display(coverUrl, coverImage);
    addView(coverImage);
    // 15dp padding on all four sides insets every child from the bar's edges.
    setPadding(DimensUtils.dp(15), DimensUtils.dp(15), DimensUtils.dp(15), DimensUtils.dp(15));
    setBackgroundColor(Color.parseColor("#B2000000"));
    actionButton = new Button(getContext());
    actionButton.setText(buttonText);
    actionButton.setBackgroundDrawable(
        PlayerIcons.buttonBackground);
    // Not clickable, so the button does not consume a tap on it; the tap reaches the panel, whose
    // click listener reports the ad click.
    actionButton.setClickable(false);
    actionButton.setId(actionButton.hashCode());
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        DimensUtils.dp(240),
        DimensUtils.dp(50));
    actionButton.setTextColor(Color.WHITE);
    actionButton.setTextSize(22);
    // Runs after setText, so any text these calls write replaces the caller's buttonText.
    DownloadTextBinder.updateDownloadText(adInfo, actionButton);
    buttonTextBinder = DownloadTextBinder
        .bind(AdInfoUtils.getDownloadFilePath(adInfo), actionButton);

    if (isPortrait()) {
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    } else {
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      // Landscape: 30dp above and 15dp below the button, which sits under the cover.
      layoutParams.setMargins(0, DimensUtils.dp(30), 0, DimensUtils.dp(15));
      layoutParams.addRule(RelativeLayout.BELOW, coverImage.getId());
    }

    actionButton.setLayoutParams(layoutParams);
    addView(actionButton);
    titleText = new TextView(getContext());
    titleText.setText(title);

    titleText.setTextColor(Color.WHITE);
    titleText.setTextSize(22);
    titleText.setMaxLines(1);
    titleText.setEllipsize(TextUtils.TruncateAt.END);
    titleText.setId(titleText.hashCode());
    RelativeLayout.LayoutParams titleTextParam = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    titleTextParam.addRule(RelativeLayout.RIGHT_OF, coverImage.getId());
    if (isPortrait()) {
      // Portrait also bounds the title on the right by the button, so a long title ellipsizes
      // before reaching it; in landscape it is bounded only on the left, by the cover.
      titleTextParam.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
    }
    titleTextParam.setMargins(DimensUtils.dp(8), 0, DimensUtils.dp(8), 0);
    titleText.setLayoutParams(titleTextParam);
    addView(titleText);

    descriptionText = new TextView(getContext());
    descriptionText.setText(description);
    descriptionText.setTextColor(Color.WHITE);
    descriptionText.setTextSize(15);
    descriptionText.setMaxLines(2);
    descriptionText.setEllipsize(TextUtils.TruncateAt.END);
    RelativeLayout.LayoutParams descriptionParam = new RelativeLayout.LayoutParams(
        WRAP_CONTENT, WRAP_CONTENT);
    descriptionParam.addRule(RelativeLayout.RIGHT_OF, coverImage.getId());
    // Needs the title id set above; the 2dp top margin separates title and description.
    descriptionParam.addRule(RelativeLayout.BELOW, titleText.getId());
    if (isPortrait()) {
      descriptionParam.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
    }
    descriptionParam.setMargins(DimensUtils.dp(8), DimensUtils.dp(2), DimensUtils.dp(8), 0);
    descriptionText.setLayoutParams(descriptionParam);
    addView(descriptionText);
    // The panel's own params: full parent width, content height, pinned to the bottom. The
    // controller places the mute toggle and the ad label above it.
    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    setLayoutParams(param);
  }

  /**
   * Read through isPortrait; 0 means portrait.
   */
  private int orientation;
}
