/*
 * Presents a unified ad adapter to callers; most getters read straight from the adapter, and
 * several deprecated names map to the same adapter calls. The constructor builds one event
 * dispatcher and two forwarders around this wrapper and installs them on the adapter once. The
 * public setXListener methods change only the caller listener inside those objects. setBuilder
 * translates the caller's view bindings into the adapter's own builder. Each close method sends an
 * AdClose mark through the mark point service before calling the adapter's onAdClose, and the
 * dislike variants also report to DislikeManager.
 */
package com.ak.torch.core.ad.unified;

import android.app.Activity;
import android.view.View;

import com.ak.torch.base.config.Event;
import com.ak.torch.base.dislike.DislikeManager;
import com.ak.torch.common.presenter.TorchDownloadListener;
import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.common.presenter.TorchVideoListener;
import com.ak.torch.core.listeners.AdEventDispatcher;
import com.ak.torch.core.listeners.DownloadEventForwarder;
import com.ak.torch.core.listeners.VideoEventForwarder;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.ad.IUnifiedAdapter;
import com.ak.torch.core.services.adplaforms.view.ITorchMediaView;
import com.ak.torch.core.services.adplaforms.view.ITorchRootView;

import java.util.List;

import org.json.JSONObject;

public class TorchUnifiedAd {
    /**
     * Set once in the constructor; every getter and action below delegates to it.
     */
    private final IUnifiedAdapter mIUnifiedAdapter;
    /**
     * 核心事件监听器
     */
    private AdEventDispatcher<TorchUnifiedAd, IUnifiedAdapter> mCoreEventListener;
    /**
     * Kept alongside mCoreEventListener so that setVideoListener and setDownloadListener can swap
     * the caller listener without touching the adapter again.
     */
    private VideoEventForwarder<TorchUnifiedAd, IUnifiedAdapter> mCoreVideoListener;
    private DownloadEventForwarder<TorchUnifiedAd, IUnifiedAdapter> mCoreDownloadListener;

    public TorchUnifiedAd(IUnifiedAdapter adapter) {
        this.mIUnifiedAdapter = adapter;

        // Each listener object wraps this wrapper, not the adapter.
        mCoreEventListener = new AdEventDispatcher<>(this);
        mCoreVideoListener = new VideoEventForwarder<>(this);
        mCoreDownloadListener = new DownloadEventForwarder<>(this);

        // Installed only here; later listener changes go through the kept objects instead of the
        // adapter.
        adapter.setEventListener(mCoreEventListener);
        adapter.setVideoListener(mCoreVideoListener);
        adapter.setDownloadListener(mCoreDownloadListener);
    }

    public void changeDownloadStatus() {
        mIUnifiedAdapter.changeDownloadStatus();
    }


    @Deprecated
    public void destroy(int dislikeType, String dislikeReason) {
        // Same three steps as onAdClosed(int, String): record the dislike with the ad id from the
        // tk bean, the source id and the Torch space id; send an AdClose mark tagged with the
        // dislike level; then let the adapter close.
        DislikeManager.get().adClose(dislikeType
                , mIUnifiedAdapter.getTkBean().getAdId()
                , mIUnifiedAdapter.getAdSourceId()
                , mIUnifiedAdapter.getTorchAdSpaceId());
        AkSystem.getMarkPointService().createMark(mIUnifiedAdapter.getTkBean(), Event.AdClose)
                .addDislikeLevel(dislikeType)
                .send();
        mIUnifiedAdapter.onAdClose();
    }

    /**
     * The name differs from the adapter's getAppStatus, but both read the same value.
     */
    public int getAPPStatus() {
        return mIUnifiedAdapter.getAppStatus();
    }

    public int getActionType() {
        return mIUnifiedAdapter.getActionType();
    }

    public String getAdLogo() {
        return mIUnifiedAdapter.getAdLogo();
    }

    public String getAdSourceIcon() {
        return mIUnifiedAdapter.getAdSourceIcon();
    }

    public int getAdSourceId() {
        return mIUnifiedAdapter.getAdSourceId();
    }

    public String getAdSourceName() {
        return mIUnifiedAdapter.getAdSourceName();
    }

    public String getAdSourceSpaceId() {
        return mIUnifiedAdapter.getAdSourceSpaceId();
    }

    public String getAppIconUrl() {
        return mIUnifiedAdapter.getAppIconUrl();
    }

    public String getAppName() {
        return mIUnifiedAdapter.getAppName();
    }

    public String getAppPackageName() {
        return mIUnifiedAdapter.getAppPackageName();
    }

    public String getAppPermissionInfo() {
        return mIUnifiedAdapter.getAppPermissionInfo();
    }

    public String getAppPrivacyUrl() {
        return mIUnifiedAdapter.getAppPrivacyUrl();
    }

    public String getAppPublisher() {
        return mIUnifiedAdapter.getAppPublisher();
    }

    public String getAppVersion() {
        return mIUnifiedAdapter.getAppVersion();
    }

    public String getButtonText() {
        return mIUnifiedAdapter.getButtonText();
    }

    /**
     * {@link TorchUnifiedAd#getButtonText()} 替代
     */
    @Deprecated
    public String getCallToAction() {
        return mIUnifiedAdapter.getButtonText();
    }

    public String getContentImg() {
        return mIUnifiedAdapter.getContentImg();
    }

    /**
     * Returns the action type, the same value as getActionType().
     */
    @Deprecated
    public int getCreativeType() {
        return mIUnifiedAdapter.getActionType();
    }

    public String getDescription() {
        return mIUnifiedAdapter.getDescription();
    }

    public int getImageHeight() {
        return mIUnifiedAdapter.getImageHeight();
    }

    public List<String> getImageList() {
        return mIUnifiedAdapter.getImageList();
    }

    public int getImageWidth() {
        return mIUnifiedAdapter.getImageWidth();
    }

    /**
     * Same result as getImageList().
     */
    @Deprecated
    public List<String> getImages() {
        return mIUnifiedAdapter.getImageList();
    }

    public String getKey() {
        return mIUnifiedAdapter.getKey();
    }

    /**
     * Same result as getAdLogo().
     */
    @Deprecated
    public String getLogo() {
        return mIUnifiedAdapter.getAdLogo();
    }

    public int getShowMode() {
        return mIUnifiedAdapter.getShowMode();
    }

    public JSONObject getStrategyExt() {
        return mIUnifiedAdapter.getStrategyExt();
    }

    public int getTemplateId() {
        return mIUnifiedAdapter.getTemplateId();
    }

    public String getTitle() {
        return mIUnifiedAdapter.getTitle();
    }

    public String getTorchAdSpaceId() {
        return mIUnifiedAdapter.getTorchAdSpaceId();
    }

    public boolean hasVideo() {
        return mIUnifiedAdapter.hasVideo();
    }

    /**
     * Both reports read the tk bean and ids from the adapter before onAdClose is called on it. For
     * example, dislikeType 2 reaches DislikeManager.adClose as 2 and the mark as
     * addDislikeLevel(2).
     */
    public void onAdClosed(int dislikeType, String dislikeReason) {
        DislikeManager.get().adClose(dislikeType,
                mIUnifiedAdapter.getTkBean().getAdId(),
                mIUnifiedAdapter.getAdSourceId(),
                mIUnifiedAdapter.getTorchAdSpaceId());
        AkSystem
                .getMarkPointService()
                .createMark(mIUnifiedAdapter.getTkBean(), Event.AdClose)
                .addDislikeLevel(dislikeType)
                .send();
        mIUnifiedAdapter.onAdClose();
    }

    /**
     * Builds a fresh adapter builder from the caller's root view and copies each of the seven
     * bound views across; views that were never bound are passed as null. Each call hands the
     * adapter a new builder together with the given activity.
     */
    public void setBuilder(Activity activity, Builder builder) {
        IUnifiedAdapter.Builder iUnifiedAdBuilder = new IUnifiedAdapter.Builder(builder.getRootView());
        iUnifiedAdBuilder.bindAdSourceView(builder.getAdSourceView());
        iUnifiedAdBuilder.bindCallToActionView(builder.getCallToActionView());
        iUnifiedAdBuilder.bindDescriptionView(builder.getDescriptionView());
        iUnifiedAdBuilder.bindIconView(builder.getIconView());
        iUnifiedAdBuilder.bindImageView(builder.getImageView());
        iUnifiedAdBuilder.bindMediaView(builder.getMediaView());
        iUnifiedAdBuilder.bindTitleView(builder.getTitleView());

        mIUnifiedAdapter.setBuilder(activity, iUnifiedAdBuilder);
    }

    /**
     * @param downloadListener 下载事件 {@link TorchDownloadListener}
     */
    public void setDownloadListener(TorchDownloadListener<TorchUnifiedAd> downloadListener) {
        // Updates only the forwarder installed in the constructor, so the adapter keeps the same
        // download listener object.
        mCoreDownloadListener.setDownloadListener(downloadListener);
    }

    public void setEventListener(TorchEventListener<TorchUnifiedAd> eventListener) {
        mCoreEventListener.setEventListener(eventListener);
    }

    public void setVideoListener(TorchVideoListener<TorchUnifiedAd> videoListener) {
        mCoreVideoListener.setVideoListener(videoListener);
    }

    /**
     * 销毁广告
     *
     * @deprecated 使用 {@link #onAdClosed()} 替代
     * 如需上报关闭事件，{@link #onAdClosed(int, String)}
     */
    @Deprecated
    public void destroy() {
        // Sends an AdClose mark with no dislike level and skips DislikeManager, the same as
        // onAdClosed().
        AkSystem
                .getMarkPointService()
                .createMark(mIUnifiedAdapter.getTkBean(), Event.AdClose)
                .send();
        mIUnifiedAdapter.onAdClose();
    }

    /**
     * Unlike the two-argument variant, this records nothing with DislikeManager, and the mark
     * carries no dislike level.
     */
    public void onAdClosed() {
        AkSystem
                .getMarkPointService()
                .createMark(mIUnifiedAdapter.getTkBean(), Event.AdClose)
                .send();
        mIUnifiedAdapter.onAdClose();
    }


    /**
     * Collects caller views by role for setBuilder; the root view is given at construction, and
     * every other binding is optional and stays null until bound.
     */
    public static class Builder {
        /**
         * Fields are package-visible and are read through the getters by setBuilder.
         */
        ITorchRootView rootView;
        View adSourceView;
        View callToActionView;
        View descriptionView;
        View iconView;
        View imageView;
        ITorchMediaView mediaView;
        View titleView;

        /**
         * 构造函数
         *
         * @param view 广告容器 {@link ITorchRootView}
         */
        public Builder(ITorchRootView view) {
            rootView = view;
        }

        /**
         * 广告来源标签
         */
        public Builder bindAdSourceView(View sourceView) {
            adSourceView = sourceView;
            return this;
        }

        /**
         * 查看详情（CTA）
         */
        public Builder bindCallToActionView(View callToActionView) {
            this.callToActionView = callToActionView;
            return this;
        }

        /**
         * 广告描述
         */
        public Builder bindDescriptionView(View descView) {
            this.descriptionView = descView;
            return this;
        }

        /**
         * 广告图标
         */
        public Builder bindIconView(View iconView) {
            this.iconView = iconView;
            return this;
        }

        /**
         * 广告图片
         */
        public Builder bindImageView(View imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * 广告视频
         */
        public Builder bindMediaView(ITorchMediaView mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        /**
         * 广告标题
         */
        public Builder bindTitleView(View titleView) {
            this.titleView = titleView;
            return this;
        }

        public View getAdSourceView() {
            return adSourceView;
        }

        public View getCallToActionView() {
            return callToActionView;
        }

        public View getDescriptionView() {
            return descriptionView;
        }

        public View getIconView() {
            return iconView;
        }

        public View getImageView() {
            return imageView;
        }

        public ITorchMediaView getMediaView() {
            return mediaView;
        }

        public ITorchRootView getRootView() {
            return rootView;
        }

        public View getTitleView() {
            return titleView;
        }

        /**
         * Returns the same instance, so bind calls and build() can be chained in any order.
         */
        public Builder build() {
            return this;
        }
    }

}
