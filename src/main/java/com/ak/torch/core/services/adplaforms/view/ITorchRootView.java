/*
 * Contract for the container that hosts a natively rendered ad: binding it to an activity and
 * closing it, reporting where a touch went down and up, exposing its FrameLayout, swapping a
 * caller's ViewGroup in around the ad content, and notifying a listener when the ad view becomes
 * visible or hidden.
 */
package com.ak.torch.core.services.adplaforms.view;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.base.monitor.onAdVisibleChangedListener;

public interface ITorchRootView {

    /**
     * 绑定广告到RootView
     */
    void bindAd(@NonNull Activity activity);

    /**
     * 关闭广告
     */
    void closeAd();

    /**
     * 获取手指按下的坐标，未按下时为(-999, -999)
     */
    @NonNull
    Point getPointDown();

    /**
     * 获取手指松开的坐标，未松开时为(-999, -999)
     */
    @NonNull
    Point getPointUp();

    /**
     * 返回主动渲染的View
     */
    @NonNull
    FrameLayout getView();

    /**
     * 替换控制广告渲染区域，使填充广告渲染自由控制广告渲染区域
     *
     * @param cusRootView 要替换的ViewGroup，如果传空为还原RootView的默认状态
     */
    void replaceRootView(@Nullable ViewGroup cusRootView, boolean isCheckViewClass);

    /**
     * 广告View显示状态变更监听
     */
    void setShowListener(@NonNull onAdVisibleChangedListener listener);

}
