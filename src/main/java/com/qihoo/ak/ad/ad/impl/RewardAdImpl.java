/*
 * Loads one rewarded video ad and reports it to a RewardAdListener. The constructor fixes the
 * requested sizes, and loadAd asks for a single ad. onRequestSucceed accepts only a first result
 * that carries a video URL, wrapping it with the current orientation in RewardDataImpl. Every
 * outcome reaches the listener through a task given to AppContext.runDispatched.
 */
package com.qihoo.ak.ad.ad.impl;

import android.text.TextUtils;

import com.qihoo.ak.ad.ad.RewardAd;
import com.qihoo.ak.ad.base.AbstractAd;
import com.qihoo.ak.ad.listener.RewardAdListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.response.impl.RewardDataImpl;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.info.AdSize;
import com.qihoo.ak.request.Request;

import java.util.List;

public class RewardAdImpl extends AbstractAd implements RewardAd {
    /**
     * Portrait unless setOrientation is called; the value is read when a response arrives, not
     * when loadAd is called.
     */
    private int mOrientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
    RewardAdListener mRewardAdListener;

    public RewardAdImpl(String adSpaceId, int adType) {
        super(adSpaceId, adType);
        setAdSize(AdSize.builder()
                .addAdSize(720, 405)
                .addAdSize(720, 1080)
                .build());
    }

    @Override
    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    @Override
    public void setAdLoadCallback(RewardAdListener adLoadCallback) {
        this.mRewardAdListener = adLoadCallback;
    }

    @Override
    public void loadAd() {
        load(1);
    }

    @Override
    public void onRequestFailed(Request request, int errorCode,
            String message) {
        AppContext.runDispatched(new RewardFailedTask(this, errorCode, message));
    }

    @Override
    public void onRequestSucceed(Request request,
            List<AdInfo> data) {
        if (isAdEmpty(data, mRewardAdListener)) {
            return;
        }
        AdInfo adInfo = data.get(0);
        // TextUtils.isEmpty is true for null or a zero-length string, so a missing video becomes
        // AD_EMPTY through the normal failure path.
        if (TextUtils.isEmpty(adInfo.extra.video)) {
            AdErrorCode errorCode = AdErrorCode.AD_EMPTY;
            onRequestFailed(request, errorCode.getCode(), errorCode.getMessage());
            return;
        }
        RewardDataImpl rewardResponse = new RewardDataImpl(adInfo, mOrientation);
        AppContext.runDispatched(new RewardSuccessTask(this, rewardResponse));
    }

}
