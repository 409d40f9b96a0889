/*
 * Loads a requested number of express ads for one ad space and delivers them to an
 * ExpressAdListener. loadAd passes the count to the inherited load, and the inherited request flow
 * calls back into onRequestFailed or onRequestSucceed. Both hand a task to
 * AppContext.runDispatched instead of calling the listener directly.
 */
package com.qihoo.ak.ad.ad.impl;

import com.qihoo.ak.ad.ad.ExpressAd;
import com.qihoo.ak.ad.base.AbstractAd;
import com.qihoo.ak.ad.listener.ExpressAdListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.response.impl.ExpressDataImpl;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.info.ExpressAdSize;
import com.qihoo.ak.request.Request;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdImpl extends AbstractAd implements ExpressAd {
    private ExpressAdSize mAdSize;
    ExpressAdListener mExpressAdListener;

    public ExpressAdImpl(String adSpaceId, int adType) {
        super(adSpaceId, adType);
    }

    @Override
    public void setAdSize(ExpressAdSize adSize) {
        mAdSize = adSize;
    }

    @Override
    public void setAdLoadCallback(ExpressAdListener adLoadCallback) {
        mExpressAdListener = adLoadCallback;
    }

    @Override
    public void loadAd(int count) {
        load(count);
    }

    @Override
    public void onRequestFailed(Request request, int errorCode,
            String message) {
        AppContext.runDispatched(new ExpressFailedTask(this, errorCode, message));
    }

    @Override
    public void onRequestSucceed(Request request,
            List<AdInfo> data) {
        if (isAdEmpty(data, mExpressAdListener)) {
            return;
        }
        List responseList = new ArrayList<>();
        for (AdInfo adInfo : data) {
            // mAdSize is read here, when the response arrives, so a size set after loadAd but
            // before the response still applies; if it was never set, null is passed.
            responseList.add(new ExpressDataImpl(mAdSize, adInfo));
        }
        AppContext.runDispatched(new ExpressSuccessTask(this, responseList));
    }

}
