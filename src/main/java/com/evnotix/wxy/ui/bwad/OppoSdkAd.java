/*
 * Keeps the shared constructor forms, but its init and load methods do nothing, so no request is
 * made and no callback fires from this class.
 */
package com.evnotix.wxy.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

public class OppoSdkAd extends BaseSdkAdUtils {


    public OppoSdkAd(Activity activity, String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        super(activity, adKey, advertId, onRewardVerify);
    }

    public OppoSdkAd(Activity activity, BaseAd baseAd, String adKey, int flag, FrameLayout frameLayoutTodayAd, BaseAd.GetAdShowBitmap getAdShowBitmap, SdkAdLordResult sdkAdLordResult) {
        super(activity, baseAd, adKey, flag, frameLayoutTodayAd, getAdShowBitmap, sdkAdLordResult);
    }

    @Override
    void init() {

    }

    @Override
    void loadRewardVideoAd() {

    }

    @Override
    void loadBannerAd() {

    }

    @Override
    void loadInformationFlowAd() {

    }
}
