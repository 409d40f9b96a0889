/*
 * Builds the interstitial in the constructor; show() starts the content image load and lays the
 * view over the activity's content frame. onAdShow, the base view's show callback, tells the event
 * listener and reports the show, and onClick tells the close mark from the image. adInfo and
 * activity come from the base class and must be set before show().
 */
package com.qihoo.ak.view.event;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.ak.ad.base.view.EventAdView;
import com.qihoo.ak.click.ClickDispatcher;
import com.qihoo.ak.imageloader.ImageLoader;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.utils.DimensUtils;

/**
 * An interstitial over the activity: the ad's content image on a dimmed screen, with a close mark.
 * A tap on the image is the ad's click; the close mark removes the interstitial.
 */
public final class EventVideoView extends EventAdView implements View.OnClickListener {
    private final ImageView imageView;
    private final TextView closeView;

    public EventVideoView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.parseColor("#99000000"));
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(this);
        // The image is 300 dp high and full width less 30 dp on each side, centred; FIT_CENTER
        // keeps the whole picture inside that box.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DimensUtils.dp(300));
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageParams.setMargins(DimensUtils.dp(30), 0, DimensUtils.dp(30), 0);
        addView(imageView, imageParams);
        closeView = new TextView(activity);
        closeView.setText("×");
        closeView.setTextSize(24);
        closeView.setTextColor(Color.WHITE);
        closeView.setGravity(Gravity.CENTER);
        closeView.setOnClickListener(this);
        // A 40 dp square at the right edge, 40 dp below the top and 20 dp in from the right; it is
        // added after the image, so it is drawn above it.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DimensUtils.dp(40), DimensUtils.dp(40));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, DimensUtils.dp(40), DimensUtils.dp(20), 0);
        addView(closeView, closeParams);
    }

    @Override
    public void show() {
        ImageLoader.load(adInfo.extra.contentImg, imageView);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAdShow(View view) {
        super.onAdShow(view);
        if (eventListener != null) {
            eventListener.onAdShow(this);
        }
        // compareAndSet succeeds only while isFirstShow is still true, so the first show reports
        // true and each later one reports false.
        AdEventReporter.reportShow(adInfo, isFirstShow.compareAndSet(true, false));
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            // The monitor stops before the view leaves its parent, and the listener hears the
            // close only after removal.
            destroyMonitor();
            ((ViewGroup) getParent()).removeView(this);
            if (eventListener != null) {
                eventListener.onAdClose(this);
            }
            return;
        }
        // Any other tap is on the image: the listener, then the click dispatch, then the report
        // with mDownPoint's coordinates.
        if (eventListener != null) {
            eventListener.onAdClick(this);
        }
        ClickDispatcher.dispatchClick(adInfo);
        AdEventReporter.reportClick(adInfo, mDownPoint.x, mDownPoint.y);
    }
}
