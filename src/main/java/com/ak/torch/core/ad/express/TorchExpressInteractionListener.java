package com.ak.torch.core.ad.express;

import android.view.View;

/**
 * The developer's listener for a template ad: its show, clicks and close, and the outcome of
 * render().
 */
public interface TorchExpressInteractionListener {
    void onAdShow(TorchExpressAd ad);

    void onAdClick(TorchExpressAd ad);

    void onAdClose(TorchExpressAd ad);

    void onAdRenderSuccess(TorchExpressAd ad, View view);

    void onAdRenderFailed(int code, String msg);
}
