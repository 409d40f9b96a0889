/*
 * Holds the state shared by each ad loader and declares the four hooks a subclass implements: init
 * and the three load methods. One constructor serves reward video and the other serves banner or
 * feed display; each stores its own arguments and calls init last. Fields the chosen constructor
 * does not set keep Java defaults: null, 0 or false.
 */
package com.evnotix.wxy.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class BaseSdkAdUtils {

    public Activity activity;
    public BaseAd baseAd;
    public String adKey;
    public int flag;
    public FrameLayout frameLayoutToday;
    public BaseAd.GetAdShowBitmap getAdShowBitmap;
    public SdkAdLordResult sdkAdLordResult;
    public TTAdShow.OnRewardVerify onRewardVerify;
    public String advertId;
    public boolean isRewardVerify;

    public BaseSdkAdUtils(Activity activity, String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        this.activity = activity;
        this.adKey = adKey;
        this.onRewardVerify = onRewardVerify;
        this.advertId = advertId;
        // init runs inside the superclass constructor, so a subclass's own field initializers have
        // not run yet when it executes.
        init();
    }

    public BaseSdkAdUtils(Activity activity, BaseAd baseAd, String adKey, int flag, FrameLayout frameLayout, BaseAd.GetAdShowBitmap getAdShowBitmap, SdkAdLordResult sdkAdLordResult) {
        this.activity = activity;
        this.baseAd = baseAd;
        this.adKey = adKey;
        this.flag = flag;
        this.sdkAdLordResult = sdkAdLordResult;
        this.frameLayoutToday = frameLayout;
        this.getAdShowBitmap = getAdShowBitmap;
        init();
    }

    abstract void init();

    abstract void loadRewardVideoAd();

    abstract void loadBannerAd();

    abstract void loadInformationFlowAd();
}
