/*
 * Adapts the vivo ad SDK to the BaseSdkAdUtils contract. Each load method builds SDK parameters
 * from adKey, creates the SDK ad object, and forwards results to sdkAdLordResult (banner and feed)
 * or to onRewardVerify (reward video). The banner hands over its view right after construction.
 * The feed ad reports its view only after loadAd has fetched an ad. For the reward video, the
 * rewardVideoAd and rewardVideoListener fields share state: the listener shows the ad once it is
 * ready, records isRewardVerify when the SDK verifies the reward, and reports that flag with
 * advertId when the ad closes or fails.
 */
package com.evnotix.wxy.ui.bwad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.evnotix.wxy.R;
import com.evnotix.wxy.ui.utils.MyToash;
import com.evnotix.wxy.utils.LanguageUtil;

public class ViVoSdkAd extends BaseSdkAdUtils {
    /**
     * This form carries the SdkAdLordResult that the banner and feed methods report to.
     */
    public ViVoSdkAd(Activity activity, BaseAd baseAd, String sdkKey, int mflag, FrameLayout frameLayoutToday, BaseAd.GetAdShowBitmap getAdShowBitmap, SdkAdLordResult sdkAdLordResult) {
        super(activity, baseAd, sdkKey, mflag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
    }

    /**
     * This form carries the OnRewardVerify callback that the reward-video listener reports to,
     * together with advert_id.
     */
    public ViVoSdkAd(Activity mActivity, String ad_sdk_code, String advert_id, TTAdShow.OnRewardVerify onRewardVerify) {
        super(mActivity, ad_sdk_code, advert_id, onRewardVerify);
    }

    @Override
    void init() {
    }

    @Override
    void loadBannerAd() {
        BannerAdParams.Builder builder = new BannerAdParams.Builder(adKey);
        // The SDK refreshes the banner every 30 seconds without another call from this class.
        builder.setRefreshIntervalSeconds(30);
        builder.setBackUrlInfo(new BackUrlInfo("", "我是 Banner 的 btn_Name"));
        BannerAdParams adParams = builder.build();
        // Of all the listener callbacks, only the failure callback has a body; ready, show, close
        // and click are ignored.
        VivoBannerAd vivoBannerAd = new VivoBannerAd(activity, adParams, new IAdListener() {
            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdFailed(com.vivo.mobilead.model.VivoAdError vivoAdError) {
                // The banner path uses the model VivoAdError with getErrorCode and getErrorMsg,
                // not the unified VivoAdError used by the feed and reward paths.
                sdkAdLordResult.onError(vivoAdError.getErrorCode(), vivoAdError.getErrorMsg());
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClick() {

            }
        });
        // The view is taken and reported as rendered right after construction, without waiting for
        // onAdReady. A later onAdFailed can therefore reach the caller after onRenderSuccess.
        View adView = vivoBannerAd.getAdView();
        sdkAdLordResult.onRenderSuccess(adView);
    }

    @Override
    void loadInformationFlowAd() {
        AdParams.Builder builder = new AdParams.Builder(adKey);
        builder.setVideoPolicy(2);
        AdParams adParams = builder.build();
        UnifiedVivoNativeExpressAd nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParams, new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                // This is the only place the feed path reports success, so nothing reaches the
                // caller until loadAd below has fetched an ad.
                sdkAdLordResult.onRenderSuccess(vivoNativeExpressView);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                sdkAdLordResult.onError(vivoAdError.getCode(), vivoAdError.getMsg());
            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            }

            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            }
        });
        // Starts the request; every outcome arrives later through the listener above.
        nativeExpressAd.loadAd();
    }

    /**
     * Assigned in loadRewardVideoAd before loadAd runs, so it is already set by the time onAdReady
     * reads it.
     */
    UnifiedVivoRewardVideoAd rewardVideoAd;

    /**
     * Kept as a field so that every reward load on this instance reuses one listener, which reads
     * the shared rewardVideoAd and isRewardVerify.
     */
    UnifiedVivoRewardVideoAdListener rewardVideoListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            // The ad is shown as soon as it is ready, so for the caller loading and showing are a
            // single step.
            rewardVideoAd.showAd(activity);
        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // A failure still completes the flow through onRewardVerify with the current flag,
            // which stays false unless a verify arrived earlier. A toast follows.
            if (onRewardVerify != null) {
                onRewardVerify.onReward(isRewardVerify, advertId);
            }
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.app_ad_load_error));
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {
            // Closing reports whatever the flag holds; for example, closing before onRewardVerify
            // yields onReward(false, advertId).
            if (onRewardVerify != null) {
                onRewardVerify.onReward(isRewardVerify, advertId);
            }
        }

        @Override
        public void onRewardVerify() {
            // This class sets the flag here and reads it on close or failure; nothing in this
            // class clears it.
            isRewardVerify = true;
        }
    };

    @Override
    void loadRewardVideoAd() {
        AdParams.Builder builder = new AdParams.Builder(adKey);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
        AdParams adParams = builder.build();
        rewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, rewardVideoListener);
        // Every media callback is empty, so video events do not change reward reporting.
        rewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoCompletion() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {

            }

            @Override
            public void onVideoCached() {

            }
        });
        rewardVideoAd.loadAd();
    }
}
