/*
 * Adapts the Xiaomi MiMo ad SDK to BaseSdkAdUtils. The banner loads and, on success, shows itself
 * straight into frameLayoutToday, reporting only errors to sdkAdLordResult. The feed loads through
 * the NativeAd created in init, inflates a layout chosen by flag, hands it over through
 * onRenderSuccess, then fills it with the ad data and registers it with the SDK. The reward video
 * shows as soon as it loads, sets isRewardVerify on onReward, and reports the flag with advertId
 * on dismiss, show failure or load failure. mNativeAd is assigned only in init, so init has to run
 * before loadInformationFlowAd.
 */
package com.evnotix.wxy.ui.bwad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.evnotix.wxy.R;
import com.evnotix.wxy.ui.utils.MyGlide;

public class XiaoMiSdkAd extends BaseSdkAdUtils {
    /**
     * This form carries the container and SdkAdLordResult used by the banner and feed methods.
     */
    public XiaoMiSdkAd(Activity activity, BaseAd baseAd, String sdkKey, int mflag, FrameLayout frameLayoutToday, BaseAd.GetAdShowBitmap getAdShowBitmap, SdkAdLordResult sdkAdLordResult) {
        super(activity, baseAd, sdkKey, mflag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
    }

    /**
     * This form carries the OnRewardVerify callback and advert_id used by the reward-video path.
     */
    public XiaoMiSdkAd(Activity mActivity, String ad_sdk_code, String advert_id, TTAdShow.OnRewardVerify onRewardVerify) {
        super(mActivity, ad_sdk_code, advert_id, onRewardVerify);
    }

    @Override
    void init() {
        mNativeAd = new NativeAd();
    }

    @Override
    void loadBannerAd() {
        // Local instance, captured by the load listener so the same object can be shown once
        // loaded.
        BannerAd bannerAd = new BannerAd();
        bannerAd.loadAd(adKey, new BannerAd.BannerLoadListener() {
            @Override
            public void onAdLoadFailed(int code, String msg) {
                sdkAdLordResult.onError(code, msg);
            }

            @Override
            public void onBannerAdLoadSuccess() {
                // The SDK renders the banner straight into frameLayoutToday. No view is passed to
                // onRenderSuccess, so the caller hears only about failures.
                bannerAd.showAd(activity, frameLayoutToday, new BannerAd.BannerInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDismiss() {

                    }

                    @Override
                    public void onRenderFail(int code, String msg) {
                        // A render failure is reported the same way as a load failure.
                        sdkAdLordResult.onError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess() {

                    }
                });
            }
        });
    }


    /**
     * Created in init; the load listener calls registerAdView on this same instance.
     */
    private NativeAd mNativeAd;

    @Override
    void loadInformationFlowAd() {
        mNativeAd.load(adKey, new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(NativeAdData nativeAdData) {
                // flag 0 selects the large-picture layout and any other value the small one. The
                // layout is inflated with no parent, so the caller places it.
                View view = LayoutInflater.from(activity).inflate(flag == 0 ? R.layout.listitem_ad_large_pic2 : R.layout.listitem_ad_smallpage_pic, null);
                // The view is handed over before its fields are filled; the setters below then
                // update that same view.
                sdkAdLordResult.onRenderSuccess(view);
                TextView mAdDesc = view.findViewById(R.id.tv_listitem_ad_desc);
                ImageView mAdCover = view.findViewById(R.id.iv_listitem_image);
                ImageView mAdIcon = view.findViewById(R.id.iv_listitem_icon_);
                TextView mAdFrom = view.findViewById(R.id.tv_listitem_ad_source);
                TextView mAdName = view.findViewById(R.id.tv_listitem_ad_title);
                Button mAdCreative = view.findViewById(R.id.btn_listitem_creative);
                mAdDesc.setText(nativeAdData.getDesc());
                // An icon-and-text ad carries no image, and its cover stays empty.
                if (!nativeAdData.getImageList().isEmpty()) {
                    // Only the first image is used, loaded with the same MyGlide call as the icon.
                    MyGlide.GlideCicleHead(activity, nativeAdData.getImageList().get(0), mAdCover);
                }
                MyGlide.GlideCicleHead(activity, nativeAdData.getIconUrl(), mAdIcon);
                // The source label is fixed text rather than a field from nativeAdData.
                mAdFrom.setText("小米");
                mAdName.setText(nativeAdData.getTitle());
                mAdCreative.setText(nativeAdData.getButtonText());
                // The filled view is registered with mNativeAd; both interaction callbacks are
                // empty.
                mNativeAd.registerAdView(view, new NativeAd.NativeAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {

                    }
                });
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                sdkAdLordResult.onError(code, msg);
            }

            private void initView() {

            }
        });
    }

    @Override
    void loadRewardVideoAd() {
        // Local instance, captured by the load listener so the loaded ad can be shown.
        RewardVideoAd rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.loadAd(adKey, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                // Shown as soon as loading succeeds, so for the caller loading and showing are a
                // single step.
                rewardVideoAd.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
                    @Override
                    public void onAdPresent() {

                    }

                    @Override
                    public void onReward() {
                        // Set only here and read on dismiss or failure; nothing in this class
                        // clears it.
                        isRewardVerify = true;
                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onPicAdEnd() {

                    }

                    @Override
                    public void onAdDismissed() {
                        // Dismissing reports the flag; dismissing before onReward yields
                        // onReward(false, advertId).
                        if (onRewardVerify != null) {
                            onRewardVerify.onReward(isRewardVerify, advertId);
                        }
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdFailed(String msg) {
                        // A failure while showing still completes the flow with the current flag.
                        if (onRewardVerify != null) {
                            onRewardVerify.onReward(isRewardVerify, advertId);
                        }
                    }

                });
            }

            @Override
            public void onAdRequestSuccess() {

            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                // A failed load also calls onReward, normally with false, so the caller is not
                // left waiting.
                if (onRewardVerify != null) {
                    onRewardVerify.onReward(isRewardVerify, advertId);
                }
            }
        });
    }
}
