/*
 * Set the ad and the listeners through the chained setters, then call build(). It fills the bound
 * views, adds the video player, registers the download listener and finally hooks into the root
 * view and starts its monitor. From then on the root view drives onVisible, which reports the
 * show, and every bound view shares onClick, which turns a tap into the ad's click.
 */
package com.qihoo.ak.view.unified;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.UnifiedEventListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.click.ClickDispatcher;
import com.qihoo.ak.click.appstore.DownloadListenerRegistry;
import com.qihoo.ak.imageloader.ImageLoader;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.video.player.NativeAutoPlayVideoPlayer;
import com.qihoo.ak.view.AkRootView;

/**
 * Binds a native ad to the host's views: fills them with the ad's texts and images, plays its
 * video in the media view, reports the ad's show once its root view has been visible long enough,
 * and turns a tap on any bound view into the ad's click.
 */
public final class UnifiedViewBuilder implements View.OnClickListener, AkRootView.ViewStatusListener {
    private final UnifiedBuilder views;
    private Activity activity;
    private AdInfo adInfo;
    private UnifiedEventListener eventListener;
    private AkDownloadListener downloadListener;
    private AkVideoListener videoListener;
    private AkVideoOption videoOption;
    /**
     * Stays false until the first onVisible, so only that show is reported as the first.
     */
    private boolean shown;

    private UnifiedViewBuilder(UnifiedBuilder views) {
        this.views = views;
    }

    public static UnifiedViewBuilder withBuilder(UnifiedBuilder builder) {
        return new UnifiedViewBuilder(builder);
    }

    public UnifiedViewBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public UnifiedViewBuilder setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public UnifiedViewBuilder setEventListener(UnifiedEventListener listener) {
        eventListener = listener;
        return this;
    }

    public UnifiedViewBuilder setDownloadListener(AkDownloadListener listener) {
        downloadListener = listener;
        return this;
    }

    public UnifiedViewBuilder setVideoListener(AkVideoListener listener) {
        videoListener = listener;
        return this;
    }

    public UnifiedViewBuilder setVideoOption(AkVideoOption option) {
        videoOption = option;
        return this;
    }

    public void build() {
        // adInfo must be set first, because build() reads its extra straight away.
        AdInfo.AdExtra extra = adInfo.extra;
        bind(views.titleView, extra.title);
        bind(views.descView, extra.desc);
        bind(views.callToActionView, extra.btnText);
        bind(views.adSourceView, extra.extText);
        // The view's type, not the field, decides the binding: an icon URL given to a TextView
        // would show as text.
        bind(views.iconView, extra.icon);
        bind(views.contentImgView, extra.contentImg);
        // Only with a media view bound and a non-empty video URL; the player fills the media view
        // and gets the content image along with the video.
        if (views.mediaView != null && !TextUtils.isEmpty(extra.video)) {
            NativeAutoPlayVideoPlayer player = new NativeAutoPlayVideoPlayer(extra.video, extra.contentImg, videoOption, this);
            player.setVideoListener(videoListener);
            views.mediaView.addView(player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Registered only when a download listener is set and AdInfoUtils reports action type 1,
        // keyed by the download's file path.
        if (downloadListener != null && AdInfoUtils.getActionType(adInfo) == 1) {
            DownloadListenerRegistry.getInstance().register(AdInfoUtils.getDownloadFilePath(adInfo), downloadListener);
        }
        views.rootView.setViewStatusListener(this);
        // The listener is hooked before the monitor starts, so the first visibility already
        // reaches onVisible, and both come after the binding, so a shown ad has its views filled.
        views.rootView.startMonitor();
    }

    /**
     * A text goes into a TextView, an image URL into an ImageView; the view then takes the ad's
     * clicks.
     */
    private void bind(View view, String value) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        } else if (view instanceof ImageView) {
            ImageLoader.load(value, (ImageView) view);
        }
        // A view of any other type gets only the click listener, with nothing filled in.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (eventListener != null) {
            eventListener.onAdClick(view);
        }
        ClickDispatcher.dispatchClick(adInfo);
        // The report takes the root view's mDownPoint, whichever bound view was tapped.
        AdEventReporter.reportClick(adInfo, views.rootView.mDownPoint.x, views.rootView.mDownPoint.y);
    }

    @Override
    public void onVisible() {
        // The first call reports true and sets shown; each later visibility is reported again with
        // false.
        AdEventReporter.reportShow(adInfo, !shown);
        shown = true;
        if (eventListener != null) {
            eventListener.onAdShow(views.rootView);
        }
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onDetached() {
    }
}
