/*
 * Adapts the Torch ad SDK to the shared BaseSdkAdUtils contract. One object either loads a reward
 * video for a caller waiting on an OnRewardVerify, or loads a banner or an information-flow
 * (express) ad whose view goes to an SdkAdLordResult. The two constructors match those two uses,
 * and the load methods read fields held by the base class plus adSpace. init() must run before any
 * load method, because adSpace is created only there. Every load is asynchronous, so results
 * arrive later through SDK listener callbacks rather than as return values.
 */
package com.evnotix.wxy.ui.bwad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.core.ad.banner.TorchBannerAd;
import com.ak.torch.core.ad.banner.TorchBannerInteractionListener;
import com.ak.torch.core.ad.express.TorchExpressAd;
import com.ak.torch.core.ad.express.TorchExpressInteractionListener;
import com.ak.torch.core.ad.reward.TorchRewardVideoAd;
import com.ak.torch.core.loader.reward.TorchRewardVideoAdLoader;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.shell.TorchAd;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class S360SdkAd extends BaseSdkAdUtils {
    /**
     * Slot handle built from adKey in init(). It is null until then and is shared by all three
     * load methods.
     */
    private TorchAdSpace adSpace;
    /**
     * Display-ad form: sdkAdLordResult receives either the view to show or an error code and
     * message, while flag and the container go to the base class.
     */
    public S360SdkAd(Activity activity, BaseAd baseAd, String adKey, int flag, FrameLayout frameLayoutToday, BaseAd.GetAdShowBitmap getAdShowBitmap, SdkAdLordResult sdkAdLordResult) {
        super(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
    }

    /**
     * Reward-video form: there is no container or result callback, only the verify callback and
     * the advertId it echoes back.
     */
    public S360SdkAd(Activity activity, String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        super(activity, adKey, advertId, onRewardVerify);
    }

    @Override
    void loadRewardVideoAd() {
        // The caller hears through onRewardVerify once, on load or caching failure, on a video that
        // is not ready, or on close. The flag passed on close is isRewardVerify, which this class
        // only ever sets to true.
        TorchRewardVideoAdLoader loader = TorchAd.getRewardVideoAdLoader(adSpace, new TorchAdRewardLoaderListener<TorchRewardVideoAd>() {
            @Override
            public void onAdLoadFailed(int code, String msg) {
                if (onRewardVerify != null) {
                    // Unlike the caching failure below, this sends isRewardVerify instead of a
                    // literal false, so the caller gets whatever value the field holds at that
                    // moment.
                    onRewardVerify.onReward(isRewardVerify, advertId);
                }
            }

            @Override
            public void onAdCachedFailed(int code, @NonNull @NotNull String msg) {
                if (onRewardVerify != null) {
                    onRewardVerify.onReward(false, advertId);
                }
            }

            @Override
            public void onAdCached(@NonNull @NotNull TorchRewardVideoAd torchRewardVideoAd) {
                // Showing waits for the cached callback, not onAdLoadSuccess. A cached video that
                // is not ready is not shown, and reported as no reward.
                if (torchRewardVideoAd.isReady()) {
                    // The listener is attached before show(), so the callbacks for this playback
                    // reach it.
                    torchRewardVideoAd.setRewardAdListener(new TorchAdRewardListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdClose() {
                            if (onRewardVerify != null) {
                                // Close is where a shown video reports back to the caller. A video
                                // closed before onReward fired reports the field's earlier value.
                                onRewardVerify.onReward(isRewardVerify, advertId);
                            }
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onReward() {
                            // This only records the grant; the caller is told on close, not here.
                            isRewardVerify = true;
                        }
                    });
                    torchRewardVideoAd.show(activity);
                } else if (onRewardVerify != null) {
                    onRewardVerify.onReward(false, advertId);
                }
            }

            @Override
            public void onAdLoadSuccess(TorchRewardVideoAd torchRewardVideoAd) {

            }
        });
        // The orientation is set on the loader before loadAds(), so the request uses portrait.
        loader.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        loader.loadAds();
    }

    @Override
    void init() {
        // Each call builds a new slot, replacing any earlier one.
        adSpace = new TorchAdSpace(adKey);
    }

    @Override
    void loadBannerAd() {
        // The banner view is passed on as soon as the load succeeds. The interaction listener
        // below reacts to nothing, so no later show, click or close reaches sdkAdLordResult.
        TorchAd.getBannerAdLoader(activity, adSpace, new TorchAdLoaderListener<TorchBannerAd>() {
            @Override
            public void onAdLoadFailed(int code, String msg) {
                sdkAdLordResult.onError(code, msg);
            }

            @Override
            public void onAdLoadSuccess(TorchBannerAd torchBannerAd) {
                torchBannerAd.setBannerInteractionListener(new TorchBannerInteractionListener() {
                    @Override
                    public void onAdReceive() {

                    }

                    @Override
                    public void onAdShow(TorchBannerAd torchBannerAd) {

                    }

                    @Override
                    public void onAdClick(TorchBannerAd torchBannerAd) {

                    }

                    @Override
                    public void onAdClose(TorchBannerAd torchBannerAd) {

                    }

                    @Override
                    public void onLeaveApp(TorchBannerAd torchBannerAd) {

                    }
                });
                View bannerView = torchBannerAd.getBannerView();
                sdkAdLordResult.onRenderSuccess(bannerView);
            }
        }).loadAds();
    }

    @Override
    void loadInformationFlowAd() {
        ExpressAdSize expressAdSize = new ExpressAdSize(baseAd.ad_width, 0);
        // Unlike the banner, success here is reported only after render: a load success starts
        // render(), and the view arrives in onAdRenderSuccess. Load failures and render failures
        // both go to onError.
        TorchAd.getExpressAdLoader(adSpace, expressAdSize, new TorchAdLoaderListener<List<TorchExpressAd>>() {
            @Override
            public void onAdLoadFailed(int code, String msg) {
                sdkAdLordResult.onError(code, msg);
            }

            @Override
            public void onAdLoadSuccess(List<TorchExpressAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first ad in the list is rendered; any others are left unused.
                    TorchExpressAd torchExpressAd = list.get(0);
                    torchExpressAd.setAdInteractionListener(new TorchExpressInteractionListener() {
                        @Override
                        public void onAdShow(TorchExpressAd torchExpressAd) {

                        }

                        @Override
                        public void onAdClick(TorchExpressAd torchExpressAd) {

                        }

                        @Override
                        public void onAdClose(TorchExpressAd torchExpressAd) {

                        }

                        @Override
                        public void onAdRenderSuccess(TorchExpressAd torchExpressAd, View view) {
                            sdkAdLordResult.onRenderSuccess(view);
                        }

                        @Override
                        public void onAdRenderFailed(int code, String msg) {
                            sdkAdLordResult.onError(code, msg);
                        }
                    });

                    torchExpressAd.render(activity);
                }
            }
        }).loadAds();
    }

}
