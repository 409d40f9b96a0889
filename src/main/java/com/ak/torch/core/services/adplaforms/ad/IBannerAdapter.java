/*
 * A banner ad of an ad source that gives its view to the caller and reports receipt and leaving
 * the app through its own listener.
 */
package com.ak.torch.core.services.adplaforms.ad;

import android.view.View;

import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreSpecialFunListener;

/**
 * A banner ad of an ad source.
 */
public interface IBannerAdapter extends IBaseAdAdapter<IBannerAdapter> {
    View getView();

    /**
     * The listener gets this adapter as the ad on receipt and when the user leaves the app.
     */
    void setTorchCoreSpecialFunListener(TorchCoreSpecialFunListener<IBannerAdapter> listener);
}
