/*
 * Callbacks for a rendered splash ad: show and click with a non-null view, close, and render
 * failure with an error code and a message.
 */
package com.ak.torch.core.services.adplaforms.listener;

import android.view.View;

import androidx.annotation.NonNull;

public interface RenderSplashAdEventListener {
    /**
     * 广告展示。
     */
    void onAdShowed(@NonNull View view);

    /**
     * 广告被点击。
     */
    void onAdClick(@NonNull View view);

    /**
     * 开屏广告关闭。
     */
    void onAdClose();

    /**
     * 广告渲染失败。
     */
    void onRenderFailure(int errorCode, String msg);
}
