/*
 * Builds a video player overlay on a RelativeLayout and switches its widgets between a few fixed
 * layouts as the player reports state changes. The constructor stacks a poster, loading and tip
 * labels, a centered column of icon and more label, a play icon, a right-aligned more label and a
 * bottom bar of lock, time, seek bar and duration. onPlayStateChanged either edits visibility
 * directly or posts small tasks to a main-looper Handler. refreshControls shows the bottom
 * controls while controlsVisible is true and queues the shared autoHideTask to hide them 1000 ms
 * later. Click listeners are created per instance and attached by registerClickView.
 */
package com.qihoo.ak.video.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.qihoo.ak.thread.pool.TaskRunner;
import com.qihoo.ak.utils.DimensUtils;
import com.qihoo.ak.video.media.BasePlayerController;
import com.qihoo.ak.video.media.PlayerIcons;
import com.qihoo.ak.video.media.SeekBarView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class ControllerView extends BasePlayerController {

    ImageView posterView, centerIcon, playIcon, lockIcon;
    TextView loadingText, tipText, moreText, moreTextRight, currentTimeText, durationText;
    SeekBarView seekBar;
    /**
     * Held weakly; each construction step re-reads it and skips its widgets if the context is
     * gone.
     */
    WeakReference<Context> contextRef;
    /**
     * Bound to the main looper, so every posted task runs on the main thread, one after another.
     */
    Handler handler;
    /**
     * controlsVisible drives refreshControls; locked is reapplied to the lock icon's selected
     * state by refreshControls.
     */
    boolean controlsVisible, locked = false;

    /**
     * One listener instance per role, each built with a reference back to this controller.
     */
    private OnClickListener centerClickListener = new CenterClickListener(this);
    private OnClickListener moreClickListener = new MoreClickListener(this);
    private OnClickListener lockClickListener = new LockClickListener(this);
    private OnClickListener iconClickListener = new IconClickListener(this);
    private OnClickListener playerClickListener = new PlayerClickListener(this);

    /**
     * Replaced before each child rather than mutated, because addView keeps the params object it
     * was given for that child.
     */
    private RelativeLayout.LayoutParams tempParams;

    // Remembers the view for the given slot and attaches the matching click listener.
    private void registerClickView(int clickViewIndex, View view) {
        switch (clickViewIndex) {
            case 1:
            firstClickView = view;
            firstClickView.setOnClickListener(centerClickListener);
            break;
            // Slot 2 gives the play icon the listener held in moreClickListener.
            case 2:
            secondClickView = view;
            secondClickView.setOnClickListener(moreClickListener);
            break;
            case 3:
            thirdClickView = view;
            thirdClickView.setOnClickListener(iconClickListener);
            break;
            // Slot 4 only stores the view; no listener is attached.
            case 4:
            fourthClickView = view;
            break;
            // Slot 6 attaches the lock listener without keeping the view in a field.
            case 6:
            view.setOnClickListener(lockClickListener);
            break;
            default:
                break;
        }
    }

    private View firstClickView,thirdClickView,secondClickView,fourthClickView;


    /**
     * Creates every widget and adds them so that later children draw above earlier ones. It starts
     * the poster load and ends with only the poster visible.
     */
    public ControllerView(Context context, String posterUrl) {
        super(context);
        contextRef = new WeakReference<>(context);
        handler = new Handler(Looper.getMainLooper());
        Context context1 = contextRef != null ? contextRef.get() : null;
        if (context1 != null) {
            posterView = new ImageView(context1);
            posterView.setScaleType(ImageView.ScaleType.FIT_XY);
            
            
            
            
            // The poster fills the controller.
            tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Added first, so the poster sits beneath every other child.
            addView(posterView, tempParams);
            Context context2 = contextRef != null ? contextRef.get() : null;
            if (context2 != null) {
                loadingText = new TextView(context2);
                loadingText.setText("正在加载中");
                loadingText.setTextSize(16.0f);
                loadingText.setTextColor(Color.WHITE);
                
                // loadingText and tipText share the center spot, and every state shows at most
                // one of them.
                tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(loadingText, tempParams);
                tipText = new TextView(context2);
                tipText.setText("视频走丢啦...");
                tipText.setTextSize(16.0f);
                tipText.setTextColor(Color.WHITE);
                
                tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(tipText, tempParams);
                
                LinearLayoutCompat llCompat = new LinearLayoutCompat(context2);
                llCompat.setOrientation(LinearLayoutCompat.VERTICAL);
                llCompat.setHorizontalGravity(Gravity.CENTER);
                
                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                centerIcon = new ImageView(context2);
                centerIcon.setImageDrawable(PlayerIcons.centerDrawable);
                // The center icon is a fixed 43 dp square; the more label sits 5 dp below it in
                // the same vertical column.
                LinearLayoutCompat.LayoutParams linearParams =new  LinearLayoutCompat.LayoutParams(DimensUtils.dp(43.0f),DimensUtils.dp(43.0f));
                llCompat.addView(centerIcon, linearParams);
                registerClickView(1, centerIcon);
                moreText = new TextView(context2);
                // This padding is in raw pixels, unlike the dp padding on moreTextRight.
                moreText.setPadding(15, 10, 15, 10);
                moreText.setText("查看更多");
                moreText.setTextSize(14.0f);
                moreText.setTextColor(Color.WHITE);
                
                // Rounded background with a 10 px corner radius behind the centered more label.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#99373737"));
                gradientDrawable.setCornerRadius(10.0f);
                moreText.setBackgroundDrawable(gradientDrawable);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, DimensUtils.dp(5.0f), 0, 0);
                llCompat.addView(moreText, linearLayoutParams);
                rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(llCompat, rlParams);
                // Shares the center position with the column and the two status labels, and draws
                // above them because it is added later.
                playIcon = new ImageView(context2);
                playIcon.setImageDrawable(PlayerIcons.playDrawable);
                tempParams = new RelativeLayout.LayoutParams(DimensUtils.dp(43.0f),DimensUtils.dp(43.0f));
                tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(playIcon, tempParams);
                registerClickView(2, playIcon);
            }
            
            // The right-aligned more label is built from the outer context, outside the second
            // context check.
            moreTextRight = new TextView(context1);
            moreTextRight.setPadding(DimensUtils.dp(8), DimensUtils.dp(8), DimensUtils.dp(8), DimensUtils.dp(8));
            moreTextRight.setText("查看更多");
            moreTextRight.setTextSize(14.0f);
            moreTextRight.setTextColor(Color.WHITE);
            
            tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tempParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(moreTextRight, tempParams);
            Context context3 = contextRef != null ? contextRef.get() : null;
            if (context3 != null) {
                LinearLayout linearLayout = new LinearLayout(context3);
                linearLayout.setGravity(15);
                
                lockIcon = new ImageView(context3);
                // The lock image switches drawables on the selected state, so setSelected alone
                // changes its look.
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, PlayerIcons.lockNormalDrawable);
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, PlayerIcons.lockSelectedDrawable);
                lockIcon.setImageDrawable(stateListDrawable);
                lockIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                // 11 dp padding on left, top and bottom and none on the right, inside a 31 by 45
                // dp box.
                lockIcon.setPadding(DimensUtils.dp(11.0f), DimensUtils.dp(11.0f), 0, DimensUtils.dp(11.0f));
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DimensUtils.dp(31.0f),DimensUtils.dp(45.0f));
                registerClickView(6, lockIcon);
                linearLayout.addView(lockIcon, params);
                
                currentTimeText = new TextView(context3);
                currentTimeText.setText("00:00");
                currentTimeText.setTextSize(10.0f);
                currentTimeText.setTextColor(Color.WHITE);
                currentTimeText.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setVerticalGravity(Gravity.CENTER);
                layoutParams.setMargins(DimensUtils.dp(10.0f), 0, DimensUtils.dp(8.0f), 0);
                linearLayout.addView(currentTimeText, layoutParams);
                
                seekBar = new SeekBarView(context3);
                // Zero width with weight 1 makes the seek bar take whatever width the lock icon
                // and the two time labels leave.
                LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setVerticalGravity(Gravity.CENTER);
                seekBarParams.weight = 1.0f;
                linearLayout.addView(seekBar, seekBarParams);
                
                durationText = new TextView(context3);
                durationText.setText("00:00");
                durationText.setTextSize(10.0f);
                durationText.setTextColor(Color.WHITE);
                durationText.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setVerticalGravity(Gravity.CENTER);
                durationParams.setMargins(DimensUtils.dp(8.0f), 0, DimensUtils.dp(10.0f), 0);
                linearLayout.addView(durationText, durationParams);
                
                // The bottom bar spans the width with 16 dp side margins and sits 8 dp above the
                // bottom edge.
                tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tempParams.bottomMargin = DimensUtils.dp(8.0f);
                tempParams.leftMargin = DimensUtils.dp(16.0f);
                tempParams.rightMargin = DimensUtils.dp(16.0f);
                tempParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                addView(linearLayout, tempParams);
            }
            // Hands the poster URL to LoadPosterTask through TaskRunner instead of loading it
            // here.
            TaskRunner.execute(new LoadPosterTask(this, posterUrl));
            
            // autoHideTask is already set here, since field initializers run before the
            // constructor body even though it is declared further down.
            handler.removeCallbacks(autoHideTask);
            // Starting layout: only the poster is visible until a state change arrives.
            centerIcon.setVisibility(View.INVISIBLE);
            moreText.setVisibility(View.INVISIBLE);
            posterView.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.INVISIBLE);
            tipText.setVisibility(View.INVISIBLE);
            playIcon.setVisibility(View.INVISIBLE);
            lockIcon.setVisibility(View.INVISIBLE);
            currentTimeText.setVisibility(View.INVISIBLE);
            durationText.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            moreTextRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Formats the value as milliseconds in UTC, so no zone offset moves the minutes. For example,
     * 125000 becomes "02:05". Values of an hour or more wrap, so 3600000 shows "00:00".
     */
    static String formatTime(int millis) {
        // A new formatter is built for each call. Negative values print from the previous hour, so
        // -1000 shows "59:59".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(Integer.valueOf(millis));
    }

    /**
     * A single shared instance, so removeCallbacks can cancel whichever hide is pending before a
     * new one is queued.
     */
    Runnable autoHideTask = new AutoHideTask(this);

    /**
     * Hides the poster, center column and status labels. It shows or hides the play icon, lock,
     * times, seek bar and right more label together from controlsVisible, and reapplies locked to
     * the lock icon. The pending hide is removed first so at most one is queued. Example: with
     * controlsVisible true it shows the six controls and queues autoHideTask for 1000 ms; that
     * task sets the flag false and calls back here, which hides them and queues nothing.
     */
    final void refreshControls() {
        tipText.setVisibility(View.INVISIBLE);
        loadingText.setVisibility(View.INVISIBLE);
        handler.removeCallbacks(autoHideTask);
        centerIcon.setVisibility(View.INVISIBLE);
        // GONE rather than INVISIBLE frees the label's space in the centered column.
        moreText.setVisibility(View.GONE);
        posterView.setVisibility(View.INVISIBLE);
        playIcon.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        lockIcon.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        lockIcon.setSelected(locked);
        currentTimeText.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        durationText.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        moreTextRight.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        seekBar.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        if (controlsVisible) {
            handler.postDelayed(autoHideTask, 1000L);
        }
    }

    /**
     * Idle layout: poster, center icon and centered more label are visible and everything else is
     * hidden, with any pending auto-hide cancelled first. Called directly for state 2 and through
     * ShowIdleTask for state 8.
     */
    final void showIdleState() {
        handler.removeCallbacks(autoHideTask);
        centerIcon.setVisibility(View.VISIBLE);
        moreText.setVisibility(View.VISIBLE);
        posterView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.INVISIBLE);
        tipText.setVisibility(View.INVISIBLE);
        playIcon.setVisibility(View.INVISIBLE);
        lockIcon.setVisibility(View.INVISIBLE);
        currentTimeText.setVisibility(View.INVISIBLE);
        durationText.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        moreTextRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onPlayStateChanged(int state) {
        switch (state) {
            case -1:
                // Stops progress updates and shows the tip label over the poster.
                stopProgressTimer();
                handler.post(new ShowTipTask(this));
                break;
            case 1:
            case 5:
            case 6:
            case 7:
                // Loading layout: loading label over the poster, every control hidden.
                handler.removeCallbacks(autoHideTask);
                loadingText.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.INVISIBLE);
                centerIcon.setVisibility(View.INVISIBLE);
                moreText.setVisibility(View.GONE);
                posterView.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.INVISIBLE);
                lockIcon.setVisibility(View.INVISIBLE);
                currentTimeText.setVisibility(View.INVISIBLE);
                durationText.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                moreTextRight.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // The duration is read before the idle layout is shown, so the seek bar range and
                // duration label are ready when the controls appear. Example: 125000 ms sets the
                // label to "02:05".
                seekBar.setDuration(getPlayer().getDuration());
                durationText.setText(formatTime(getPlayer().getDuration()));
                handler.removeCallbacks(autoHideTask);
                showIdleState();
                break;
            case 3:
                startProgressTimer();
                // Set before posting, so ShowControlsTask's refreshControls shows the controls and
                // queues the 1000 ms hide.
                controlsVisible = true;
                
                handler.post(new ShowControlsTask(this));
                break;
            case 4:
                stopProgressTimer();
                // Stops progress updates and shows the center icon without the poster.
                handler.post(new ShowPlayHintTask(this));
                break;
            case 8:
                stopProgressTimer();
                handler.post(new ShowIdleTask(this));
                break;
        }
    }

    @Override
    protected final void onReset() {
    }

    public final void startPlayback() {
        getPlayer().play();
    }

    public final void pausePlayback() {
        getPlayer().pause();
    }

    /**
     * Flips the icon's selected state and the locked flag together; setLocked also forwards the
     * new value to the player.
     */
    public final void toggleLock() {
        lockIcon.setSelected(!lockIcon.isSelected());
        setLocked(!locked);
    }

    /**
     * Acts only while the player is playing; otherwise taps leave the controls as they are. Two
     * taps within 1000 ms hide the controls at once and cancel the queued hide.
     */
    public final void toggleControls() {
        if (getPlayer().isPlaying()) {
            controlsVisible = !controlsVisible;
            refreshControls();
        }
    }

    @Override
    protected final void onProgressTick() {
        int position = getPlayer().getCurrentPosition();
        handler.post(new SeekPositionTask(this, position));
    }

    /**
     * Routes clicks on the player view itself to playerClickListener.
     */
    public final void bindPlayerClick() {
        getPlayer().setOnClickListener(playerClickListener);
    }

    /**
     * Clears the poster bitmap and removes the listeners from both more labels.
     */
    public final void releasePoster() {
        posterView.setImageBitmap(null);
        setMoreClickListener(null);
    }

    @Override
    public final void setOnTouchListener(View.OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);
        moreText.setOnTouchListener(onTouchListener);
        moreTextRight.setOnTouchListener(onTouchListener);
    }

    /**
     * Empty or null text keeps the current labels; otherwise both more labels get the same text.
     */
    public final void setMoreText(String str) {
        if (!TextUtils.isEmpty(str)) {
            moreTextRight.setText(str);
            moreText.setText(str);
        }
    }

    /**
     * Both more labels share one listener; passing null clears it from both.
     */
    public final void setMoreClickListener(OnClickListener onClickListener) {
        moreText.setOnClickListener(onClickListener);
        moreTextRight.setOnClickListener(onClickListener);
    }

    /**
     * Stores the flag and passes it unchanged to the player's setSoundOn, so the lock and that
     * player setting change together.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
        getPlayer().setSoundOn(locked);
    }
}
