package com.ak.torch.core.services.adplaforms.listener;

import android.view.View;

/**
 * The outcome of rendering a template ad.
 */
public interface TorchCoreRenderListener<T> {
    void onAdRenderSuccess(T ad, View view);

    void onAdRenderFailed(T ad, int code, String msg);
}
