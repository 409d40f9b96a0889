/*
 * Abstract base for event ad views that also acts as its own fluent EventBuilder, storing ad data,
 * listeners and the video option on the view. EventAdViewBuilder builds an EventVideoView only for
 * show type 10 and a do-nothing default view otherwise. It applies the settings with adInfo first
 * and then starts visibility monitoring. Unlike AdBaseView, this class registers the download
 * listener with the registry directly rather than through a proxy and keeps no reference to it, so
 * download events do not trigger any view refresh.
 */
package com.qihoo.ak.ad.base.view;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.view.AdBuilder.EventBuilder;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkEventListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.click.appstore.DownloadListenerRegistry;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.view.event.EventVideoView;

/**
 * 事件广告顶层基类
 */
public abstract class EventAdView extends AbstractRootView implements EventBuilder {


    /**
     * 广告数据
     */
    public AdInfo adInfo;

    protected Activity activity;
    public AkEventListener eventListener;
    /**
     * These two fields are private, so subclasses such as EventVideoView cannot read them
     * directly.
     */
    private AkVideoOption videoOption;
    private AkVideoListener videoListener;

    public EventAdView(@NonNull Context context) {
        super(context);
    }

    /**
     * Same lookup as in AdBaseView: the name and type are resolved in the application package, and
     * 0 means the resource was not found.
     */
    protected final int getResourceId(String resName, String type) {
        return getResources().getIdentifier(resName, type, AppContext.getContext().getPackageName());
    }

    @Override
    public final EventBuilder setActivity(Activity activity) {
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
     * @return {@link EventBuilder }
     */
    public final EventBuilder setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    /**
     * 设置广告事件监听
     *
     * @param listener 广告事件监听
     * @return {@link EventBuilder }
     */
    @Override
    public final EventBuilder setEventListener(AkEventListener listener) {
        this.eventListener = listener;
        return this;
    }

    /**
     * 设置广告视频监听
     *
     * @param listener 广告事件监听回调
     * @return {@link EventBuilder }
     */
    @Override
    public final EventBuilder setVideoListener(AkVideoListener listener) {
        this.videoListener = listener;
        return this;
    }

    /**
     * 设置广告下载监听，按广告的下载文件路径注册
     *
     * @param listener 下载监听器
     * @return {@link EventBuilder }
     */
    @Override
    public final EventBuilder setDownloadListener(AkDownloadListener listener) {
        // The caller's listener is registered as given, under a path derived from adInfo, so
        // setAdInfo must be called before this.
        DownloadListenerRegistry.getInstance().register(AdInfoUtils.getDownloadFilePath(adInfo), listener);
        return this;
    }


    /**
     * 设置广告的视频配置，为 null 时使用默认配置
     *
     * @param videoOption 视频配置
     * @return <code>this</code> {@link EventBuilder }
     */
    @Override
    public EventBuilder setVideoOption(AkVideoOption videoOption) {
        if (videoOption != null) {
            this.videoOption = videoOption;
        } else {
            // Null gives auto-play, muted sound and an empty label; DefaultEventAdView overrides
            // this method and ignores the option.
            this.videoOption = AkVideoOption.builder()
                    .setAutoPlay(true)
                    .setSound(false)
                    .setLabelText("")
                    .build();
        }
        return this;
    }


    /**
     * 创建 EventAdViewBuilder
     *
     * @return {@link EventAdViewBuilder }
     */
    public static EventAdViewBuilder newBuilder() {
        return new EventAdViewBuilder();
    }

    public static final class EventAdViewBuilder implements AdBuilder<AkEventListener, AkVideoListener, AkDownloadListener> {

        private Activity activity;
        private AkEventListener eventListener;
        private AkVideoOption videoOption;
        private AkVideoListener videoListener;
        private AkDownloadListener downloadListener;
        private AdInfo adInfo;

        private EventAdViewBuilder() {

        }

        /**
         * 设置 Activity 上下文 {@link EventAdViewBuilder }
         *
         * @param activity Activity
         * @return {@link EventAdViewBuilder }
         */
        @Override
        public EventAdViewBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public EventAdViewBuilder setVideoOption(AkVideoOption videoOption) {
            // Unlike AdViewBuilder, a null option is stored as is, and the view's setVideoOption
            // then substitutes its own defaults.
            this.videoOption = videoOption;
            return this;
        }

        public EventAdViewBuilder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        @Override
        public EventAdViewBuilder setEventListener(AkEventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        @Override
        public EventAdViewBuilder setDownloadListener(AkDownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        @Override
        public EventAdViewBuilder setVideoListener(AkVideoListener listener) {
            this.videoListener = listener;
            return this;
        }

        public EventBuilder build() {
            EventAdView eventAdView;
            // 仅展示类型 10 使用视频 View
            if (AdInfoUtils.getShowType(adInfo) != 10) {
                eventAdView = new DefaultEventAdView(activity);
            } else {
                eventAdView = new EventVideoView(activity);
            }

            // adInfo must be set first because setDownloadListener reads the download path from
            // it.
            eventAdView.setAdInfo(adInfo)
                    .setVideoOption(videoOption)
                    .setActivity(activity)
                    .setEventListener(eventListener)
                    .setVideoListener(videoListener)
                    .setDownloadListener(downloadListener);
            // Sets isStartMonitor, so the activity's later resume and stop events restart and halt
            // the monitor.
            eventAdView.startMonitor();
            return eventAdView;
        }
    }

    /**
     * 默认业务处理类，处理未获取到正确类型的情况
     */
    private static final class DefaultEventAdView extends EventAdView {
        public DefaultEventAdView(@NonNull Context context) {
            super(context);
        }

        @Override
        public EventBuilder setVideoOption(AkVideoOption videoOption) {
            return this;
        }

        @Override
        public void show() {
        }

    }

}
