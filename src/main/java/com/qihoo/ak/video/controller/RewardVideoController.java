/*
 * Builds the reward video overlay on top of the player and drives it from player callbacks. bindAd
 * creates the cover image, info panel, replay button, countdown button, mute toggle and ad label.
 * It attaches the clickable ones to small listeners in this package that read and write this
 * controller's package-private fields. onPlayStateChanged turns player statuses into listener
 * codes and UI refreshes. onProgressTick updates the countdown label and stops the timer when time
 * runs out. View changes are posted through AppContext.runDispatched, and the show and click
 * notifications go through TaskRunner tasks.
 */
package com.qihoo.ak.video.controller;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.imageloader.ImageLoader;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.thread.pool.TaskRunner;
import com.qihoo.ak.video.listener.VideoPlayerListener;
import com.qihoo.ak.video.media.BasePlayerController;
import com.qihoo.ak.video.overlay.AdInfoPanel;
import com.qihoo.ak.video.overlay.AdTitleLabel;
import com.qihoo.ak.video.overlay.ReplayButton;
import com.qihoo.ak.video.overlay.CountdownButton;
import com.qihoo.ak.video.overlay.ViewGestureListener;
import com.qihoo.ak.video.overlay.VolumeToggleView;

/**
 * 激励视频播放控制器，负责封面图、倒计时、关闭等通用控件的绘制以及事件处理
 */
public final class RewardVideoController extends BasePlayerController {

  /**
   * 承载所有子控件的根布局
   */
  RelativeLayout rootLayout;

  /**
   * 视频封面图
   */
  ImageView coverImage;

  /**
   * 广告信息面板，显示图标、标题、描述及动作按钮
   */
  private AdInfoPanel infoPanel;

  /**
   * 广告标签
   */
  private AdTitleLabel titleView;

  /**
   * 控制音量按钮
   */
  VolumeToggleView muteToggle;


  /**
   * 是否开启声音
   */
  boolean soundOn = false;

  /**
   * 倒计时按钮，倒计时结束后用于关闭
   */
  CountdownButton countdownButton;

  /**
   * 播放结束后显示的按钮
   */
  ReplayButton replayButton;

  /**
   * 手势识别
   */
  GestureDetector gestureDetector;

  /**
   * 触摸按下的位置
   */
  Point touchDownPoint;

  /**
   * 触摸抬起的位置
   */
  Point touchUpPoint;

  /**
   * The hosting activity; closePlayer finishes it, so bindAd must have set it before any close.
   */
  Activity activity;

  private AdInfo adInfo;
  /**
   * May be null; every call through it is guarded by hasListener.
   */
  VideoPlayerListener playerListener;
  /**
   * 0 gives a full-width root and is passed to AdInfoPanel as its orientation; any other value
   * gives a full-height root.
   */
  private int layoutMode;
  /**
   * Keeps onComplete to at most one call, even across replays.
   */
  private boolean hasPlayed = false;

  /**
   * Status from the previous onPlayStateChanged call; it starts at 0, which matches no handled
   * case.
   */
  private int lastStatus = 0;

  /**
   * Position at the last tick that changed the countdown; reset to 0 when the countdown ends.
   */
  private int lastProgress;

  /**
   * Set when playback ends (status -1, or status 8 with a listener) and cleared by replay; while
   * true, closePlayer skips code 84.
   */
  boolean finished = false;

  public RewardVideoController(Context context) {
    super(context);
  }

  /**
   * Builds the whole overlay. It must run before any status or progress callback, since those use
   * the views created here. playerListener may be null.
   */
  public final void bindAd(Activity activity, AdInfo adInfo, int layoutMode,
      VideoPlayerListener playerListener) {

    this.activity = activity;
    this.adInfo = adInfo;
    this.layoutMode = layoutMode;
    this.playerListener = playerListener;
    // The controller is itself the root layout, so every overlay view below is a direct child of
    // it.
    rootLayout = this;
    rootLayout.setBackgroundColor(Color.TRANSPARENT);
    // Mode 0 matches the parent's width and wraps height; any other mode wraps width and matches
    // the parent's height.
    rootLayout.setLayoutParams(layoutMode == 0 ?
        new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT) :
        new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT));

    coverImage = new ImageView(activity);
    coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
    ImageLoader.display(this.adInfo.extra.contentImg, coverImage);
    // Hidden while playing; refreshUi(true) shows it once playback stops.
    coverImage.setVisibility(View.GONE);
    rootLayout.addView(coverImage);
    infoPanel = new AdInfoPanel(activity, this.adInfo,
        layoutMode, this.adInfo.extra.icon,
        this.adInfo.extra.title,
        this.adInfo.extra.desc,
        this.adInfo.extra.btnText);
    // Ids come from hashCode so sibling layout rules can refer to the panel; the id must be set
    // before the addRule calls below read getId.
    infoPanel.setId(infoPanel.hashCode());
    rootLayout.addView(infoPanel);

    gestureDetector = new GestureDetector(AppContext.getContext(),
        new ViewGestureListener(infoPanel));
    // The touch listener records touchDownPoint, which the click task later reports with the ad
    // click.
    infoPanel.setOnTouchListener(new ControllerTouchListener(this));
    infoPanel.setOnClickListener(new InfoPanelClickListener(this));

    replayButton = new ReplayButton(activity);
    replayButton.setOnClickListener(new ReplayClickListener(this));

    rootLayout.addView(replayButton);
    countdownButton = new CountdownButton(activity);
    countdownButton.setOnClickListener(new BackClickListener(this));
    // Starts unclickable and is not added here. StartStatusRunnable attaches it when the countdown
    // first shows, and UiRefreshRunnable makes it clickable on stop.
    countdownButton.setClickable(false);
    muteToggle = new VolumeToggleView(activity);
    RelativeLayout.LayoutParams muteToggleLayoutParam =
        (RelativeLayout.LayoutParams) muteToggle.getLayoutParams();
    // Places the toggle directly above the info panel, using the id set earlier.
    muteToggleLayoutParam.addRule(RelativeLayout.ABOVE, infoPanel.getId());
    muteToggle.setId(muteToggle.hashCode());
    muteToggle.setLayoutParams(muteToggleLayoutParam);
    // Replaces the constructor's initial state with soundOn, which is false at first.
    muteToggle.updateState(soundOn);
    muteToggle.setOnClickListener(new MuteClickListener(this));
    rootLayout.addView(muteToggle);
    // Takes the toggle so it can measure it and cap its own width.
    titleView = new AdTitleLabel(activity, muteToggle);
    RelativeLayout.LayoutParams titleViewLayoutParam =
        (RelativeLayout.LayoutParams) titleView.getLayoutParams();
    titleViewLayoutParam.addRule(RelativeLayout.ABOVE, infoPanel.getId());
    titleViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    titleView.setLayoutParams(titleViewLayoutParam);
    // extra.extText must not be null. A blank label gives just "广告"; otherwise the text is
    // "广告-label".
    String label = this.adInfo.extra.extText.trim();
    titleView.setText("广告" +
        (TextUtils.isEmpty(label) ? "" : "-" + label));
    rootLayout.addView(titleView);
    // 广告正式展示
    TaskRunner.submit(new ShowAdTask(this, "ad_show"));
  }

  @Override
  protected final void onReset() {
  }

  @Override
  protected final void onPlayStateChanged(int status) {
    // Each handled status reports a code through onStatusChanged with the current position.
    // lastStatus keeps the previous status for case 3.
    switch (status) {
      // Reports 84, the same code closePlayer sends for an unfinished close, and switches to the
      // stopped UI.
      case -1:
        finished = true;
        if (hasListener()) {
          playerListener.onStatusChanged(84, player.getCurrentPosition());
        }
        refreshUi(true);
        break;

      // Stops countdown ticks; a following status 3 restarts them and reports 83.
      case 4:
        stopProgressTimer();
        if (hasListener()) {
          playerListener.onStatusChanged(82,
              player.getCurrentPosition());
        }
        break;
      case 3:
        // Case 3 after 2 or 8 shows the countdown again. After any other status except 3 it
        // restarts the progress timer. A repeated 3 does nothing.
        if (lastStatus == 2 || lastStatus == 8) {
          Logger.debug("RewardVideoPlayerController change2StartStatue");
          // Relabels the countdown with the full duration and attaches the button if it has no
          // parent yet.
          AppContext.runDispatched(new StartStatusRunnable(this));
          startProgressTimer();
          if (hasListener()) {
            playerListener.onStatusChanged(81, player.getCurrentPosition());
          }
        } else if (lastStatus != 3) {
          startProgressTimer();
          if (hasListener()) {
            playerListener.onStatusChanged(83,
                player.getCurrentPosition());
          }
        }
        break;
      case 2:
        if (hasListener()) {
          playerListener.onStatusChanged(80,
              player.getCurrentPosition());
        }
        break;
      // Sizes the cover to the video's width and height, centred in the root, so the poster shown
      // after playback matches the video size.
      case 8:
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
            getPlayer().getVideoWidth(),
            getPlayer().getVideoHeight());
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverImage.setLayoutParams(param);
        if (hasListener()) {
          // onComplete fires only the first time case 8 arrives with a listener; after that,
          // hasPlayed stays true.
          if (!hasPlayed) {
            playerListener.onComplete();
          }
          hasPlayed = true;
          finished = true;
          playerListener
              .onStatusChanged(85,
                  player.getCurrentPosition());
        }
        // Runs even without a listener, so the stopped UI appears either way.
        refreshUi(true);
        break;
    }
    // Updated for every status, unhandled ones included, so case 3 always compares against the
    // status just before it.
    lastStatus = status;
  }

  /**
   * Consumes every back-key release by returning true, but closes only when the countdown button
   * is clickable. A release mid-countdown is swallowed and nothing closes. A back-key press and
   * any other key return false.
   */
  public final boolean handleBackKey(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
        event.getAction() == KeyEvent.ACTION_UP) {
      if (countdownButton != null && countdownButton.isClickable()) {
        closePlayer();
      }
      return true;
    }

    return false;
  }

  /**
   * Player状态 - onProgressTick()在倒计时关闭激励视频使用
   */
  @Override protected final void onProgressTick() {
    int currentProgress = player.getCurrentPosition();
    int duration = player.getDuration();
    Logger.debug("RewardVideoPlayerController  refreshCountDown currentProgress:" + currentProgress + " duration :" + duration);
    Logger.debug("RewardVideoPlayerController  progress : " + lastProgress);
    // A tick whose position has not changed since the last acted-on tick does nothing.
    if (lastProgress != currentProgress) {
      // Whole seconds left, truncated: duration 15000 and position 4200 give 10800 / 1000 = 10,
      // shown as "10秒".
      int countDown = (duration - currentProgress) / 1000;
      Logger.debug("RewardVideoPlayerController  refreshCountDown countDown: " + countDown);
      countdownButton.setLabel(countDown + "秒");
      // Keeps the close action disabled on every changed tick.
      AppContext.runDispatched(new HideCloseRunnable(this));
      // Stops ticking once time is up: position 14500 of 15000 gives 0. A position past the
      // duration gives a negative count and also stops.
      if (currentProgress > duration || countDown <= 0) {
        stopProgressTimer();
        // Reset to 0, so the first tick after a replay is compared against 0 rather than the old
        // end position.
        lastProgress = 0;
      } else {
        lastProgress = currentProgress;
      }
    }
  }

  /**
   * Reports code 84 only when not finished, then calls onClose. The activity finishes even
   * without a listener.
   */
  final void closePlayer() {
    if (hasListener()) {
      if (!finished) {
        playerListener.onStatusChanged(84,
            player.getCurrentPosition());
      }
      playerListener.onClose();
    }
    // Needs the activity set by bindAd.
    activity.finish();
  }

  final boolean hasListener() {
    return playerListener != null;
  }

  /**
   * @param isStop 是否需要停止整个播放 true 就不播放让图片显示在最上层
   */
  void refreshUi(boolean isStop) {
    Logger.debug("RewardVideoPlayerController  uiRefresh isStop : " + isStop);
    // Posted through runDispatched rather than changing views directly here.
    AppContext.runDispatched(new UiRefreshRunnable(this, isStop));
  }
}
