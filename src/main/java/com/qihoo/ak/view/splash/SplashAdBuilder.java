/*
 * Assembles a splash ad inside an AkRootView and inserts it into a parent view. The constructor
 * wires three helpers to the same root view: the content manager, the bottom banner and the
 * countdown controller. Callers configure these through the getters, set the ad data and listener,
 * then call show. show adds the root view, builds the content, adds the banner only for the
 * default parent, and starts playback once attached and visible are both true.
 * RootViewStatusListener repeats that check when visibility arrives later. The package-private
 * fields are read directly by the listener and forwarder classes in this package.
 */
package com.qihoo.ak.view.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.listener.SplashEventListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.view.AkRootView;
import com.qihoo.ak.view.splash.builder.BannerBuilder;
import com.qihoo.ak.view.splash.builder.ContentBuilder;
import com.qihoo.ak.view.splash.builder.CountdownBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 开屏广告构建器, 包括构建底部标签, 中间内容(图片或视频)和倒计时
 * <p>
 */
public final class SplashAdBuilder {

    /**
     * 创建一个开屏广告构建器
     */
    public static SplashAdBuilder create(Context context) {
        return new SplashAdBuilder(context);
    }

    ////////////////////////////////////////////////////////////////////////////////////////

    private SplashAdBuilder(Context context) {
        // Only an Activity context gives a default parent, the window's content view. With any
        // other context mParent stays null until setParent supplies one.
        if (context instanceof Activity) {
            final View decor = ((Activity) context).getWindow().getDecorView();
            mParent = decor.findViewById(android.R.id.content);
        }

        mRootView = new AkRootView(context);
        mRootView.setViewStatusListener(new RootViewStatusListener(this));
        mRootView.startMonitor();

        mContentManager = new SplashContentManager(mRootView);
        bannerManager = new SplashBannerBuilder(mRootView);
        mCountdownController = new SplashCountdownController(mRootView);
    }

    /**
     * visible is written by RootViewStatusListener and attached by show. displayed guards the
     * single call to mContentManager.start made from either place.
     */
    boolean visible = false;
    boolean attached = false;
    final AtomicBoolean displayed = new AtomicBoolean(false);
    private final AtomicBoolean defaultParent = new AtomicBoolean(true);

    final AkRootView mRootView;
    ViewGroup mParent;
    private final SplashBannerBuilder bannerManager;
    final SplashCountdownController mCountdownController;
    final SplashContentManager mContentManager;

    AdInfo adData;
    SplashEventListener eventListener;

    ////////////////////////////////////////////////////////////////////////////////////

    /**
     * 设置开屏广告内容
     */
    public final SplashAdBuilder setAdData(@NonNull AdInfo adData) {
        this.adData = adData;
        // The countdown controller keeps its own reference so the skip report uses this ad. The
        // content manager's ad data is set separately through getContentManager.
        mCountdownController.adData = adData;
        return this;
    }

    /**
     * 获取标签构建器
     */
    public final BannerBuilder getBannerBuilder() {
        return bannerManager;
    }

    /**
     * 获取倒计时控制器
     */
    public final CountdownBuilder getCountdownController() {
        return mCountdownController;
    }

    /**
     * 获取开屏广告内容(图片或视频等)构建器
     */
    public final ContentBuilder getContentManager() {
        return mContentManager;
    }

    /**
     * 配置开屏广告父容器(即插入到Activity指定ViewGroup中)
     *
     * @param parent null: 依然使用默认的parent <br>
     *               非null: 使用指定的parent, 且不再自动构建底部标签
     */
    public final SplashAdBuilder setParent(ViewGroup parent) {
        if (parent != null) {
            mParent = parent;
            defaultParent.set(false);
        }
        return this;
    }

    public final SplashAdBuilder setEventListener(@NonNull SplashEventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    /**
     * 调用该方法后, 广告会插入父容器(默认为activity的android.R.id.content)
     */
    public final void show() {
        mParent.addView(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 内容管理器展示各种效果(大图或视频等)的广告
        mContentManager.show(new SplashProgressForwarder(this));
        // 使用默认parent时, 自动展示
        if (defaultParent.get()) {
            // This runs after mContentManager.show because build lays the banner below the root
            // view's first child, so the content container must already be added.
            bannerManager.build();
        }

        attached = true;
        // 如果窗口可见, 并且是第一次显示
        if (visible && displayed.compareAndSet(false, true)) {
            mContentManager.start();
        }
    }
}
