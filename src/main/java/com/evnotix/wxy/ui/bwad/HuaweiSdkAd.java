/*
 * Loads ads through the com.huawei.hms.ads SDK: a reward ad, a fixed-size banner, and a native
 * feed ad placed in an inflated layout. init only writes a log line; each load method creates its
 * own loader from adKey. Reward outcomes go to onRewardVerify with isRewardVerify and advertId,
 * while banner and native views or failures go to sdkAdLordResult. initNativeAdView links the
 * native ad data to views found by id in the inflated layout before the view is handed over.
 */
package com.evnotix.wxy.ui.bwad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.evnotix.wxy.R;
import com.evnotix.wxy.ui.utils.MyToash;

public class HuaweiSdkAd extends BaseSdkAdUtils {

    public HuaweiSdkAd(Activity activity, String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        super(activity, adKey, advertId, onRewardVerify);
    }

    public HuaweiSdkAd(Activity activity, BaseAd baseAd, String adKey, int flag, FrameLayout frameLayoutTodayAd, BaseAd.GetAdShowBitmap getAdShowBitmap, SdkAdLordResult sdkAdLordResult) {
        super(activity, baseAd, adKey, flag, frameLayoutTodayAd, getAdShowBitmap, sdkAdLordResult);
    }

    @Override
    void init() {
        MyToash.Log("http2-hua", "hauwei");
    }

    /**
     * The layout must hold ad_title as a TextView, ad_media as a MediaView, ad_source as a
     * TextView and ad_call_to_action as a Button, or the casts fail with ClassCastException.
     */
    private void initNativeAdView(NativeAd nativeAd, NativeView nativeAdView) {

        nativeAdView.setTitleView(nativeAdView.findViewById(R.id.ad_title));
        ((TextView) nativeAdView.getTitleView()).setText(nativeAd.getTitle());
        // Register a native ad media view.
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Register a native ad source view.
        nativeAdView.setAdSourceView(nativeAdView.findViewById(R.id.ad_source));
        // Register a native ad call to action view.
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        // Source and call-to-action text are set only when present; a missing value makes the view
        // INVISIBLE, which keeps its space in the layout rather than removing it.
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeAdView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeAdView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeAdView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // Obtain a native ad material and distribute it to the corresponding view.
        nativeAdView.setNativeAd(nativeAd);

    }

    @Override
    void loadRewardVideoAd() {
        // Final so the load and status listeners can check, show and report on this same instance.
        final RewardAd rewardAd = new RewardAd(activity, adKey);
        RewardAdLoadListener adListener = new RewardAdLoadListener() {

            @Override
            public void onRewardedLoaded() {
                // If isLoaded() is false, nothing is shown and it is reported as no reward.
                if (rewardAd.isLoaded()) {
                    rewardAd.show(activity, new RewardAdStatusListener() {
                        @Override
                        public void onRewardAdOpened() {
                        }

                        @Override
                        public void onRewardAdFailedToShow(int errorCode) {
                            // A show failure reports the current flag; onRewarded has not set it
                            // during this showing, so the result is whatever isRewardVerify
                            // already held.
                            if (onRewardVerify != null) {
                                onRewardVerify.onReward(isRewardVerify, advertId);
                            }
                        }

                        @Override
                        public void onRewardAdClosed() {
                            // Closing reports true only if onRewarded fired first or the flag was
                            // already set.
                            if (onRewardVerify != null) {
                                onRewardVerify.onReward(isRewardVerify, advertId);
                            }
                        }

                        @Override
                        public void onRewarded(Reward reward) {
                            // The only place in this loader that marks the reward as earned.
                            isRewardVerify = true;
                        }

                    });
                } else if (onRewardVerify != null) {
                    onRewardVerify.onReward(false, advertId);
                }
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // A load failure, like a show failure, reports isRewardVerify rather than false.
                if (onRewardVerify != null) {
                    onRewardVerify.onReward(isRewardVerify, advertId);
                }
            }
        };
        // Default request parameters, built for this single load.
        AdParam adParam = new AdParam.Builder().build();
        rewardAd.loadAd(adParam, adListener);

    }

    @Override
    void loadBannerAd() {
        final BannerView bannerView = new BannerView(activity);
        bannerView.setAdId(adKey);
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        // The view is handed to the caller before loadAd runs, so the caller holds it while the ad
        // loads; a successful load is not reported separately.
        sdkAdLordResult.onRenderSuccess(bannerView);
        bannerView.setBannerRefresh(30);
        bannerView.loadAd(new AdParam.Builder().build());
        // The listener is attached after loadAd; only onAdFailed acts, sending the code with the
        // fixed message banner.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailed(int errorCode) {
                sdkAdLordResult.onError(errorCode, "banner");

            }

            @Override
            public void onAdLeave() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    @Override
    void loadInformationFlowAd() {

        // Create a native ad loader.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, adKey);

        // Requests a single image, no custom dislike, and ad choices at position 1.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setRequestCustomDislikeThisAd(false)
                .setRequestMultiImages(false)
                .setChoicesPosition(1)
                .build();
        // Include the ad configuration when creating a native ad loader.
        builder.setNativeAdOptions(adConfiguration);
        // Set ad listeners.
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Call this method when the ad material loading is complete.

                MyToash.Log("http2-hua", "nativeAd");
                // A flag of 0 selects the big layout and any other value the regular one; with a
                // null parent the inflated root gets no parent layout params.
                NativeView nativeAdView = (NativeView) LayoutInflater.from(activity).inflate(flag == 0 ? R.layout.listitem_ad_huawei_big : R.layout.listitem_ad_huawei, null);

                // The views are bound to the ad before the caller receives the finished
                // NativeView.
                initNativeAdView(ad, nativeAdView);
                sdkAdLordResult.onRenderSuccess(nativeAdView);

            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // Call this method when an ad fails to be loaded.
                sdkAdLordResult.onError(errorCode, "");
            }
        });

        // Create an ad request to load an ad.
        AdParam adParam = new AdParam.Builder().build();
        // Each call builds a new loader, so feed loads share no state.
        NativeAdLoader nativeAdLoader = builder.build();
        nativeAdLoader.loadAd(adParam);

    }
}
