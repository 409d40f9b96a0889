/*
 * Wraps a banner ad adapter and, in the constructor, registers four forwarders on it so that
 * adapter events can reach one developer-supplied TorchBannerInteractionListener. Show, click,
 * creative-click and close events travel adapter → AdEventDispatcher → the inner EventListener,
 * while receive and leave-app events travel adapter → SpecialFunEventForwarder → the inner
 * SpecialFunListener. Both inner listeners hold the same developer listener and drop events while
 * it is null, and setBannerInteractionListener updates both together. The download and video
 * forwarders are registered, but no developer listener is given to them here. The remaining
 * getters read straight from the adapter.
 */
package com.ak.torch.core.ad.banner;

import android.view.View;

import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.core.listeners.AdEventDispatcher;
import com.ak.torch.core.listeners.DownloadEventForwarder;
import com.ak.torch.core.listeners.SpecialFunEventForwarder;
import com.ak.torch.core.listeners.VideoEventForwarder;
import com.ak.torch.core.services.adplaforms.ad.IBannerAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreSpecialFunListener;

/**
 * 横幅广告类，通过此类来获取广告相关数据；
 */
public class TorchBannerAd {

    /**
     * Source of the view and of every ad-source value returned below; each getter delegates here
     * with no caching.
     */
    private final IBannerAdapter mBannerAdapter;
    /**
     * Kept as a field so the developer listener can be set or replaced after the dispatcher is
     * already registered with the adapter.
     */
    private final EventListener mEventListener;
    private final SpecialFunListener mSpecialFunListener;

    /**
     * Maps the generic core callbacks onto the banner listener, and silently drops each event
     * while no listener is set.
     */
    private static final class EventListener implements TorchEventListener<TorchBannerAd> {

        private TorchBannerInteractionListener mBannerInteractionListener;

        public final void setEventListener(TorchBannerInteractionListener listener) {
            mBannerInteractionListener = listener;
        }

        @Override
        public final void onAdShow(TorchBannerAd ad) {
            if (null != mBannerInteractionListener) {
                mBannerInteractionListener.onAdShow(ad);
            }
        }

        @Override
        public final void onAdClick(TorchBannerAd ad) {
            if (null != mBannerInteractionListener) {
                mBannerInteractionListener.onAdClick(ad);
            }
        }

        /**
         * A creative click is reported to the developer as an ordinary onAdClick, so the banner
         * listener cannot tell the two apart.
         */
        @Override
        public final void onAdCreativeClick(TorchBannerAd ad) {
            if (null != mBannerInteractionListener) {
                mBannerInteractionListener.onAdClick(ad);
            }
        }

        @Override
        public final void onAdClose(TorchBannerAd ad) {
            if (null != mBannerInteractionListener) {
                mBannerInteractionListener.onAdClose(ad);
            }
        }
    }

    /**
     * Second holder of the same developer listener, for the receive and leave-app path that does
     * not go through AdEventDispatcher.
     */
    private static final class SpecialFunListener implements TorchCoreSpecialFunListener<TorchBannerAd> {

        private TorchBannerInteractionListener mBannerInteractionListener;

        public final void setEventListener(TorchBannerInteractionListener listener) {
            mBannerInteractionListener = listener;
        }

        @Override
        public final void onAdReceive(TorchBannerAd ad) {
            if (null != mBannerInteractionListener) {
                // The banner listener's onAdReceive takes no argument, so the ad passed in is not
                // forwarded.
                mBannerInteractionListener.onAdReceive();
            }
        }

        @Override
        public final void onLeaveApp(TorchBannerAd ad) {
            if (null != mBannerInteractionListener) {
                mBannerInteractionListener.onLeaveApp(ad);
            }
        }
    }

    /**
     * Each forwarder is built with this wrapper as its developer-facing ad and then registered on
     * the adapter. A null adapter throws NullPointerException at the first setEventListener call.
     */
    public TorchBannerAd(IBannerAdapter adapter) {
        this.mBannerAdapter = adapter;

        AdEventDispatcher<TorchBannerAd, IBannerAdapter> eventDispatcher =
                new AdEventDispatcher<>(this);
        mEventListener = new EventListener();
        // The inner listener is attached before the dispatcher goes to the adapter, so events
        // raised during registration still find the holder; they are dropped until
        // setBannerInteractionListener runs.
        eventDispatcher.setEventListener(mEventListener);
        this.mBannerAdapter.setEventListener(eventDispatcher);

        DownloadEventForwarder<TorchBannerAd, IBannerAdapter> downloadEventForwarder =
                new DownloadEventForwarder<>(this);
        this.mBannerAdapter.setDownloadListener(downloadEventForwarder);

        VideoEventForwarder<TorchBannerAd, IBannerAdapter> videoEventForwarder =
                new VideoEventForwarder<>(this);
        this.mBannerAdapter.setVideoListener(videoEventForwarder);

        SpecialFunEventForwarder<TorchBannerAd, IBannerAdapter> specialFunEventForwarder =
                new SpecialFunEventForwarder<>(this);
        mSpecialFunListener = new SpecialFunListener();
        specialFunEventForwarder.setSpecialFunListener(mSpecialFunListener);
        this.mBannerAdapter.setTorchCoreSpecialFunListener(specialFunEventForwarder);
    }

    /**
     * 设置广告交互事件监听
     *
     * @param listener 传入自定义 Listener
     */
    public void setBannerInteractionListener(TorchBannerInteractionListener listener) {

        // Both holders must be updated, otherwise receive and leave-app events would keep going to
        // an old listener. Passing null silences both paths.
        mEventListener.setEventListener(listener);
        mSpecialFunListener.setEventListener(listener);
    }

    /**
     * 获取广告渲染视图
     *
     * @return 视图
     */
    public View getBannerView() {
        // Returns whatever view the adapter has rendered; this class does not create or check it.
        return this.mBannerAdapter.getView();
    }

    /**
     * 获取广告源头ID
     *
     * @return ID
     */
    public int getAdSourceId() {
        return this.mBannerAdapter.getAdSourceId();
    }

    /**
     * 获取广告源头SpaceID
     *
     * @return ID
     */
    public String getAdSourceSpaceId() {
        return this.mBannerAdapter.getAdSourceSpaceId();
    }

    /**
     * 获取广告源头名字
     *
     * @return Name
     */
    public String getAdSourceName() {
        return this.mBannerAdapter.getAdSourceName();
    }

    /**
     * 获取广告源头Icon地址
     *
     * @return Icon
     */
    public String getAdSourceIcon() {
        return this.mBannerAdapter.getAdSourceIcon();
    }

    /**
     * 获取广告TorchSpaceID
     *
     * @return ID
     */
    public String getTorchAdSpaceId() {
        return this.mBannerAdapter.getTorchAdSpaceId();
    }

    /**
     * 获取广告 Key
     *
     * @return Key
     */
    public String getKey() {
        return this.mBannerAdapter.getKey();
    }
}
