/*
 * Each template builds its layout in reset(), which clears the view and rebuilds it from adInfo,
 * asking the subclass for its media through media() between the title and the bottom row.
 * actionView and closeView are recreated on every reset, and loadValue writes into actionView, so
 * it does nothing before the first reset. Taps go to onClick, which sends close-mark taps to the
 * express listener alone and treats any other tap as the click. text() and image() are helpers
 * that the subclasses' media() also use.
 */
package com.qihoo.ak.view.express;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.ak.ad.base.view.AdBaseView;
import com.qihoo.ak.click.ClickDispatcher;
import com.qihoo.ak.imageloader.ImageLoader;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.utils.DimensUtils;
import com.qihoo.ak.utils.DownloadTextBinder;

/**
 * The layout the express templates share: the title, the template's media, then the ad source,
 * the description and the call to action, with a close mark at the top right. A tap anywhere is
 * the ad's click.
 */
abstract class TemplateView extends AdBaseView implements View.OnClickListener {
    private TextView closeView;
    private TextView actionView;

    TemplateView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.WHITE);
        // The whole template takes taps; the close mark gets its own listener in reset(), so its
        // taps stop there.
        setOnClickListener(this);
    }

    /**
     * The template's image, images or video; null for none.
     */
    abstract View media();

    @Override
    public void reset() {
        removeAllViews();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = DimensUtils.dp(8);
        column.setPadding(padding, padding, padding, padding);
        column.addView(text(adInfo.extra.title, 16, Color.BLACK));
        // media() runs inside reset(), so adInfo must already be set; a null result leaves the
        // title directly above the bottom row.
        View media = media();
        if (media != null) {
            column.addView(media);
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(text(adInfo.extra.extText, 12, Color.GRAY));
        TextView desc = text(adInfo.extra.desc, 13, Color.DKGRAY);
        // Weight 1 gives the description the row's spare width, between the source text and the
        // call to action, which both wrap their content.
        row.addView(desc, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        actionView = text("", 14, Color.WHITE);
        actionView.setBackgroundColor(Color.parseColor("#FF3D7DFF"));
        row.addView(actionView);
        column.addView(row);
        addView(column, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeView = text("×", 18, Color.GRAY);
        closeView.setOnClickListener(this);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(closeView, closeParams);
        // It runs last, once the new actionView exists, to give the button its starting text.
        loadValue("");
    }

    /**
     * "" shows the call to action, or the download's state for an app ad; a number shows the
     * download's progress.
     */
    @Override
    public void loadValue(String value) {
        if (actionView == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            actionView.setText(adInfo.extra.btnText);
            DownloadTextBinder.updateDownloadText(adInfo, actionView);
        } else {
            // A value of "42" shows as 下载中：42%.
            actionView.setText("下载中：" + value + "%");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            if (expressListener != null) {
                expressListener.onAdClose(this);
            }
            return;
        }
        if (expressListener != null) {
            expressListener.onAdClick(this);
        }
        // Any tap that is not on the close mark: the listener first, then the click dispatch and
        // the report with mDownPoint's coordinates.
        ClickDispatcher.dispatchClick(adInfo);
        AdEventReporter.reportClick(adInfo, mDownPoint.x, mDownPoint.y);
    }

    final TextView text(String value, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setPadding(DimensUtils.dp(4), DimensUtils.dp(4), DimensUtils.dp(4), DimensUtils.dp(4));
        return view;
    }

    /**
     * An image filling the width, its height from the ad's w and h, or the given height in dp.
     */
    final ImageView image(String url, int heightDp) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Examples: heightDp 80 gives dp(80); heightDp 0 with a 640×360 ad on a 1080 px wide
        // screen gives 1080*360/640 = 607 px; heightDp 0 with an ad width of 0 falls back to
        // dp(180). The width test comes first, so the division never meets a zero.
        int height = heightDp > 0 || adInfo.extra.width <= 0 ? DimensUtils.dp(heightDp > 0 ? heightDp : 180)
                : width * adInfo.extra.height / adInfo.extra.width;
        // These are LinearLayout params; a caller that adds the image another way passes its own,
        // as the image-group row does.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        ImageLoader.load(url, view);
        return view;
    }
}
