/*
 * Loads a requested number of unified ads and reports them to a UnifiedAdListener. Unlike the
 * single-ad types, every returned AdInfo is kept. Each is wrapped in UnifiedDataImpl and the whole
 * list goes out in one UnifiedSuccessTask, while failures go out in a UnifiedFailedTask, both
 * through AppContext.runDispatched.
 */
package com.qihoo.ak.ad.ad.impl;

import com.qihoo.ak.ad.ad.UnifiedAd;
import com.qihoo.ak.ad.base.AbstractAd;
import com.qihoo.ak.ad.listener.UnifiedAdListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.response.impl.UnifiedDataImpl;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.info.AdInfoType;
import com.qihoo.ak.request.Request;

import java.util.ArrayList;
import java.util.List;

public class UnifiedAdImpl extends AbstractAd implements UnifiedAd {
    UnifiedAdListener mUnifiedAdListener;

    public UnifiedAdImpl(String adSpaceId, int adType) {
        super(adSpaceId, adType);
    }

    @Override
    public void setAdInfoType(AdInfoType adInfoType) {
        // Delegates unchanged to AbstractAd's setter.
        super.setAdInfoType(adInfoType);
    }

    @Override
    public void setAdLoadCallback(UnifiedAdListener adLoadCallback) {
        this.mUnifiedAdListener = adLoadCallback;
    }

    @Override
    public void loadAd(int count) {
        load(count);
    }

    @Override
    public void onRequestFailed(Request request, int errorCode,
            String message) {
        AppContext.runDispatched(new UnifiedFailedTask(this, errorCode, message));
    }

    @Override
    public void onRequestSucceed(Request request,
            List<AdInfo> data) {
        if (isAdEmpty(data, mUnifiedAdListener)) {
            return;
        }
        // The list keeps the order and size of the returned data, with no filtering of individual
        // items.
        List responseList = new ArrayList<>();
        for (AdInfo adInfo : data) {
            responseList.add(new UnifiedDataImpl(adInfo));
        }
        AppContext.runDispatched(new UnifiedSuccessTask(this, responseList));
    }

}
