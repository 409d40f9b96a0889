/*
 * Contract for an ad media container that supplies the FrameLayout the ad renders into.
 */
package com.ak.torch.core.services.adplaforms.view;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public interface ITorchMediaView {

    /**
     * 返回主动渲染的View
     */
    @NonNull
    FrameLayout getView();

}
