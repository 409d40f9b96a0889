package com.ak.torch.core.services.adplaforms.adsource;

import android.app.Activity;

import com.ak.torch.core.services.adplaforms.ad.IInterstitialAdapter;
import com.ak.torch.core.services.adplaforms.base.IAdRequesterAndParams;

/**
 * An ad source's interstitial requester (tag "interstitial_request" + source id).
 */
public interface InterstitialAdRequesterService extends IAdRequesterAndParams<IInterstitialAdapter> {
    void setContext(Activity activity);
}
