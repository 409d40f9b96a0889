/*
 * Loads one interstitial ad and reports it to an InterstitialAdListener. loadAd always requests a
 * single ad. On success the first result is either wrapped in InterstitialDataImpl and dispatched
 * through InterstitialSuccessTask, or turned into a failure. That failure goes through this
 * class's own onRequestFailed, so it reaches the listener the same way a request error does.
 */
package com.qihoo.ak.ad.ad.impl;

import com.qihoo.ak.ad.ad.InterstitialAd;
import com.qihoo.ak.ad.base.AbstractAd;
import com.qihoo.ak.ad.listener.InterstitialAdListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.response.impl.InterstitialDataImpl;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.request.Request;
import com.qihoo.ak.utils.AdInfoUtils;

import java.util.List;

public class InterstitialAdImpl extends AbstractAd implements InterstitialAd {
    InterstitialAdListener mInterstitialAdCallback;

    public InterstitialAdImpl(String adSpaceId, int adType) {
        super(adSpaceId, adType);
    }

    @Override
    public void setAdLoadCallback(InterstitialAdListener adLoadCallback) {
        mInterstitialAdCallback = adLoadCallback;
    }

    @Override
    public void loadAd() {
        load(1);
    }

    @Override
    public void onRequestFailed(Request request, int errorCode,
            String message) {
        AppContext.runDispatched(new InterstitialFailedTask(this, errorCode, message));
    }

    @Override
    public void onRequestSucceed(Request request,
            List<AdInfo> data) {
        if (isAdEmpty(data, mInterstitialAdCallback)) {
            return;
        }
        AdInfo adInfo = data.get(0);
        // Only show type 10 is accepted, and any other value is reported as
        // INTERSTITIAL_CONTENT_IMG_EMPTY. Results after the first are ignored.
        if (AdInfoUtils.getShowType(adInfo) != 10) {
            AdErrorCode errorCode = AdErrorCode.INTERSTITIAL_CONTENT_IMG_EMPTY;
            onRequestFailed(request, errorCode.getCode(), errorCode.getMessage());
            return;
        }
        InterstitialDataImpl interstitialResponse = new InterstitialDataImpl(adInfo);
        AppContext.runDispatched(new InterstitialSuccessTask(this, interstitialResponse));
    }

}
