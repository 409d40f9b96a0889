package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;

import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;

/**
 * An interstitial ad of an ad source.
 */
public interface IInterstitialAdapter extends IBaseAdAdapter<IInterstitialAdapter> {
    void show(Activity activity);

    void show();
}
