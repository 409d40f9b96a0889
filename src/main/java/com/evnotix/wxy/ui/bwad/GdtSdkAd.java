/*
 * Loads ads through the com.qq.e ads SDK in three forms: a reward video, a self-refreshing banner
 * and a native express feed ad. init does nothing here, as each load method builds its own SDK
 * object from adKey or baseAd. The reward video shows itself as soon as onADLoad fires, and on
 * close or error it reports isRewardVerify with advertId through onRewardVerify. Banner and feed
 * views and failures go to sdkAdLordResult.
 */
package com.evnotix.wxy.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.evnotix.wxy.ui.utils.MyToash;

import java.util.List;
import java.util.Map;

public class GdtSdkAd extends BaseSdkAdUtils {

    /**
     * Created on the first loadInformationFlowAd call and reused afterwards, together with the
     * listener, size and key it was built with.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * Rebuilt from baseAd on each feed load, but read only when nativeExpressAD is first created.
     */
    private ADSize adSize;
    /**
     * Held in a field so onADLoad can call showAD on the same instance.
     */
    private RewardVideoAD rewardVideoAD;

    public GdtSdkAd(Activity activity, String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        super(activity, adKey, advertId, onRewardVerify);
    }

    public GdtSdkAd(Activity activity, BaseAd baseAd, String adKey, int flag, FrameLayout frameLayoutTodayAd, BaseAd.GetAdShowBitmap getAdShowBitmap, SdkAdLordResult sdkAdLordResult) {
        super(activity, baseAd, adKey, flag, frameLayoutTodayAd, getAdShowBitmap, sdkAdLordResult);
    }


    @Override
    void init() {

    }

    @Override
    void loadRewardVideoAd() {
        rewardVideoAD = new RewardVideoAD(activity, adKey, new RewardVideoADListener() {
            //广告关闭
            @Override
            public void onADClose() {
                // Closing reports the flag that onReward may have set; a close before the
                // valid-length callback leaves it as it was.
                if (onRewardVerify != null) {
                    onRewardVerify.onReward(isRewardVerify, advertId);
                }
            }

            //广告缓存成功
            @Override
            public void onADLoad() {
                // The video is shown as soon as it is cached, so loading and showing form one
                // step.
                rewardVideoAD.showAD();
            }

            //广告展示
            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onADClick() {

            }

            /**
             * 激励广告播放达到有效时长时的回调
             */
            @Override
            public void onReward(Map<String, Object> map) {
                // Only this callback marks the reward as earned; onVideoComplete does not.
                isRewardVerify = true;
            }

            @Override
            public void onVideoComplete() {
            }

            //加载激励失败
            @Override
            public void onError(AdError adError) {
                // A load failure reports isRewardVerify rather than a fixed false.
                if (onRewardVerify != null) {
                    onRewardVerify.onReward(isRewardVerify, advertId);
                }
            }

            @Override
            public void onVideoCached() {
            }
        });
        rewardVideoAD.loadAD();
    }

    @Override
    void loadBannerAd() {
        UnifiedBannerView bv = new UnifiedBannerView(activity, adKey, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // A failure passes the SDK's code and message to the caller.
                sdkAdLordResult.onError(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        bv.setRefresh(30000);
        bv.loadAD();
        // The view goes to the caller right after loadAD is called, before any ad is received; a
        // later onNoAD still reports an error.
        sdkAdLordResult.onRenderSuccess(bv);
    }

    @Override
    void loadInformationFlowAd() {
        adSize = new ADSize(baseAd.ad_width, baseAd.ad_height);
        // The if guards only the constructor statement; loadAD below runs on every call.
        if (nativeExpressAD == null)
            nativeExpressAD = new NativeExpressAD(activity, adSize, baseAd.ad_android_key, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    MyToash.Log("http2_ad222", baseAd.ad_width + "    " + baseAd.ad_height);
                    sdkAdLordResult.onError(adError.getErrorCode(), adError.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Only the first view is rendered, and an empty list produces no callback to
                    // the caller.
                    if (list != null && !list.isEmpty()) {
                        NativeExpressADView nativeExpressADView = list.get(0);
                        nativeExpressADView.render();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    MyToash.Log("lordTencent-read", "onRenderFail");
                    // A render failure is reported with code 0 and no message text.
                    sdkAdLordResult.onError(0, "");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    sdkAdLordResult.onRenderSuccess(nativeExpressADView);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    MyToash.Log("lordTencent-read", "onADExposure");
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                }

            });
        // Requests one ad per call.
        nativeExpressAD.loadAD(1);
    }

}
