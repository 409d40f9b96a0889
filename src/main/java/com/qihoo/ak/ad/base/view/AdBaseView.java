/*
 * Abstract base for express ad views that also acts as its own fluent ExpressBuilder: each setter
 * stores ad data, listeners or the video option on the view and returns it. AdViewBuilder collects
 * the same settings and picks a concrete view from the ad's show type. It then applies the
 * settings with adInfo first and starts visibility monitoring. Download events reach the caller's
 * listener through a DownloadListenerProxy, registered under the ad's download file path, which
 * also refreshes the view through loadValue. Show callbacks are forwarded to the event listener
 * and reported, and only the first one is flagged as first.
 */
package com.qihoo.ak.ad.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.view.AdBuilder.ExpressBuilder;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.click.appstore.DownloadListenerRegistry;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.view.express.BannerAdView;
import com.qihoo.ak.view.express.ExpressAdView;
import com.qihoo.ak.view.express.InterstitialAdView;
import com.qihoo.ak.view.express.RewardAdView;

/**
 * 广告的 View 顶层基类
 */
public abstract class AdBaseView extends AbstractRootView implements ExpressBuilder {

    /**
     * One proxy per view, created with it; the proxy reads downloadListener on every event, so
     * replacing that field later redirects events without registering again.
     */
    private AkDownloadListener downloadProxy = new DownloadListenerProxy(this);

    /**
     * 广告数据
     */
    public AdInfo adInfo;

    protected Activity activity;
    public ExpressEventListener expressListener;
    protected AkVideoOption videoOption;
    public AkVideoListener videoListener;
    protected AkDownloadListener downloadListener;

    public AdBaseView(@NonNull Context context) {
        super(context);
    }

    /**
     * Resolves the name in the application package taken from AppContext, not from this view's
     * context; getIdentifier returns 0 when no such resource exists.
     */
    protected final int getResourceId(String resName, String type) {
        return getResources().getIdentifier(resName, type, AppContext.getContext().getPackageName());
    }

    @Override
    public final ExpressBuilder setActivity(Activity activity) {
        this.activity = activity;
        // If the constructor already registered because the view was built with an Activity,
        // createLifecycle only logs here.
        createLifecycle(activity);
        return this;
    }

    /**
     * 设置广告核心数据
     *
     * @param adInfo 核心数据
     * @return {@link ExpressBuilder }
     */
    public final ExpressBuilder setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    /**
     * 设置广告事件监听
     *
     * @param listener 广告事件监听
     * @return {@link ExpressBuilder }
     */
    @Override
    public final ExpressBuilder setEventListener(ExpressEventListener listener) {
        this.expressListener = listener;
        return this;
    }

    /**
     * 设置广告视频监听
     *
     * @param listener 广告事件监听回调
     * @return {@link ExpressBuilder }
     */
    @Override
    public final ExpressBuilder setVideoListener(AkVideoListener listener) {
        this.videoListener = listener;
        return this;
    }

    /**
     * 设置广告下载监听，通过代理按广告的下载文件路径注册
     *
     * @param listener 下载监听器
     * @return {@link ExpressBuilder }
     */
    @Override
    public final ExpressBuilder setDownloadListener(AkDownloadListener listener) {
        this.downloadListener = listener;
        // The path is derived from adInfo, so setAdInfo must be called first; the proxy is
        // registered instead of the raw listener, so loadValue refreshes still happen when the
        // listener is null.
        DownloadListenerRegistry.getInstance().register(AdInfoUtils.getDownloadFilePath(adInfo), downloadProxy);
        return this;
    }


    /**
     * 设置广告的视频配置，为 null 时使用默认配置
     *
     * @param videoOption 视频配置
     * @return <code>this</code> {@link ExpressBuilder }
     */
    @Override
    public ExpressBuilder setVideoOption(AkVideoOption videoOption) {
        if (videoOption != null) {
            this.videoOption = videoOption;
        } else {
            // Null gives auto-play, muted sound and an empty label; DefaultAdView overrides this
            // method and ignores the option entirely.
            this.videoOption = AkVideoOption.builder()
                    .setAutoPlay(true)
                    .setSound(false)
                    .setLabelText("")
                    .build();
        }
        return this;
    }

    @Override
    public final void setLayout(ViewGroup.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
    }


    /**
     * 加载广告
     */
    @Override
    public void show() {

    }


    @Override
    public void release() {

    }

    @Override
    public void onAdShow(View view) {
        super.onAdShow(view);
        if (expressListener != null) {
            expressListener.onAdShow(view);
        }
        // The first onAdShow reports true and every later one reports false; for example, the
        // sequence show, gone, show reports true and then false.
        if (isFirstShow.compareAndSet(true, false)) {
            AdEventReporter.reportShow(adInfo, true);
        } else {
            AdEventReporter.reportShow(adInfo, false);
        }
    }


    /**
     * 创建 AdViewBuilder
     *
     * @return {@link AdViewBuilder }
     */
    public static AdViewBuilder newBuilder() {
        return new AdViewBuilder();
    }

    public static final class AdViewBuilder implements AdBuilder<ExpressEventListener, AkVideoListener, AkDownloadListener> {

        private Activity activity;
        private ExpressEventListener expressListener;
        private AkVideoOption videoOption;
        private AkVideoListener videoListener;
        private AkDownloadListener downloadListener;
        private AdInfo adInfo;

        private AdViewBuilder() {

        }

        @Override
        public AdViewBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public AdViewBuilder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        @Override
        public AdViewBuilder setEventListener(ExpressEventListener expressListener) {
            this.expressListener = expressListener;
            return this;
        }

        @Override
        public AdViewBuilder setDownloadListener(AkDownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        @Override
        public AdViewBuilder setVideoOption(AkVideoOption videoOption) {
            if (videoOption != null) {
                this.videoOption = videoOption;
            } else {
                // This default applies only when setVideoOption is called with null. If it is
                // never called, the field stays null and the view's setVideoOption falls back to
                // its own auto-play default.
                this.videoOption = AkVideoOption.builder().setSound(false).build();
            }
            return this;
        }

        @Override
        public AdViewBuilder setVideoListener(AkVideoListener videoListener) {
            this.videoListener = videoListener;
            return this;
        }


        public ExpressBuilder build() {
            AdBaseView adBaseView;
            // 按广告展示类型选择具体的 View
            switch (AdInfoUtils.getShowType(adInfo)) {
                // Show types 10, 11, 12 and 13 select ExpressAdView, BannerAdView,
                // InterstitialAdView and RewardAdView; any other value falls through to
                // DefaultAdView.
                case 10:
                    adBaseView = new ExpressAdView(activity);
                    break;
                case 11:
                    adBaseView = new BannerAdView(activity);
                    break;
                case 12:
                    adBaseView = new InterstitialAdView(activity);
                    break;
                case 13:
                    adBaseView = new RewardAdView(activity);
                    break;
                default:
                    adBaseView = new DefaultAdView(activity);
                    break;
            }

            // adInfo must be set first because setDownloadListener derives the registry path from
            // it.
            adBaseView.setAdInfo(adInfo)
                    .setVideoOption(videoOption)
                    .setActivity(activity)
                    .setEventListener(expressListener)
                    .setVideoListener(videoListener)
                    .setDownloadListener(downloadListener);
            // Sets isStartMonitor, so the activity's later resume and stop events restart and halt
            // the monitor.
            adBaseView.startMonitor();
            return adBaseView;
        }
    }

    /**
     * 默认业务处理类，处理未获取到正确类型的情况
     */
    private static final class DefaultAdView extends AdBaseView {
        public DefaultAdView(@NonNull Context context) {
            super(context);
        }

        @Override
        public void loadValue(String adInfo) {
        }

        /**
         * Returns without storing anything, so videoOption stays null for this view.
         */
        @Override
        public ExpressBuilder setVideoOption(AkVideoOption videoOption) {
            return this;
        }

        @Override
        public void reset() {

        }

    }

}
