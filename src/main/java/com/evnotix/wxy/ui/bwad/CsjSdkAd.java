/*
 * Loads and shows ads through the TTAdNative SDK in three forms: a reward video, a banner and a
 * feed ad, each requested with an AdSlot keyed by adKey. init must run before any load method,
 * because all three read mTTAdNative, which init creates from TTAdManagerHolder. Banner and feed
 * results go back through sdkAdLordResult, with onRenderSuccess carrying the rendered view and
 * onError the SDK code and message. The reward video instead ends in onRewardVerify.onReward,
 * which gets the flag kept in isRewardVerify together with advertId. Dislike callbacks only show a
 * thank-you toast.
 */
package com.evnotix.wxy.ui.bwad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evnotix.wxy.R;
import com.evnotix.wxy.constant.Constant;
import com.evnotix.wxy.ui.utils.MyToash;
import com.evnotix.wxy.utils.LanguageUtil;
import com.evnotix.wxy.utils.ScreenSizeUtils;

import java.util.List;

public class CsjSdkAd extends BaseSdkAdUtils {

    /**
     * Created by init; loadRewardVideoAd falls back to a no-reward result while it is still null.
     */
    public TTAdNative mTTAdNative;

    /**
     * Reward-video form: carries the onRewardVerify callback and the advertId that every reward
     * outcome is reported with.
     */
    public CsjSdkAd(Activity activity, String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        super(activity, adKey, advertId, onRewardVerify);
    }

    /**
     * Banner and feed form: carries baseAd for the requested size, flag, and the sdkAdLordResult
     * that receives the rendered view or the error.
     */
    public CsjSdkAd(Activity activity, BaseAd baseAd, String adKey, int flag, FrameLayout frameLayoutTodayAd, BaseAd.GetAdShowBitmap getAdShowBitmap, SdkAdLordResult sdkAdLordResult) {
        super(activity, baseAd, adKey, flag, frameLayoutTodayAd, getAdShowBitmap, sdkAdLordResult);
    }

    /**
     * 设置广告的不喜欢回调
     **/
    private void bindDislike(TTNativeExpressAd ad) {
        // Used by bindAdListener for feed ads; choosing a reason only shows a thank-you toast, and
        // cancel or show do nothing.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                MyToash.ToashSuccess(activity, "感谢您的反馈,我们将尽量减少此类广告推送");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Banner listener. A successful render and a render failure are passed on; clicks and shows
     * trigger nothing.
     */
    private void buildBannerListener(TTNativeExpressAd mTTAd) {
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The SDK code and message go to the caller unchanged; nothing is logged here,
                // unlike the feed path.
                sdkAdLordResult.onError(code, msg);
            }

            // The reported width and height are not used; only the view is passed on.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                sdkAdLordResult.onRenderSuccess(view);
            }
        });
        //dislike设置
        if (!Constant.USE_VIP()){
            // The banner dislike callback is bound only when Constant.USE_VIP() returns false;
            // otherwise this code gives the banner no dislike handler.
            mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    MyToash.ToashSuccess(activity, "感谢您的反馈,我们将尽量减少此类广告推送");
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            });
        }
    }

    @Override
    void loadRewardVideoAd() {
        // A null mTTAdNative means init has not run, so no request is made: the caller is told no
        // reward was earned and an error toast is shown.
        if (mTTAdNative == null) {
            if (onRewardVerify != null) {
                onRewardVerify.onReward(false, advertId);
            }
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.app_ad_load_error));
            return;
        }
        // Requests one ad whose accepted size is the full screen in dp from ScreenSizeUtils; the
        // reward name and amount travel with the slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adKey)
                .setSupportDeepLink(true)
                .setRewardName("免广告")
                .setRewardAmount(1)
                //设置广告数量
                .setAdCount(1)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(ScreenSizeUtils.getInstance(activity).getScreenWidthDP(), ScreenSizeUtils.getInstance(activity).getScreenHeightDP())
                .setUserID("user123")//用户id
                .setOrientation(1)//设置期望视频播放的方向
                .build();
        // A load error is logged and reported to the caller as no reward.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MyToash.Log("HTTP2video_error", adKey + "    " + code + "---" + message);
                if (onRewardVerify != null) {
                    onRewardVerify.onReward(false, advertId);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd rewardVideoAd) {
                // The listener is attached before showRewardVideoAd so the close, error and verify
                // events of this showing reach it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                MyToash.Log("HTTP2video_close", "close");
                                if (onRewardVerify != null) {
                                    // Reports whatever onRewardVerify stored in isRewardVerify; a
                                    // close that comes before verification leaves the flag
                                    // untouched by this showing.
                                    onRewardVerify.onReward(isRewardVerify, advertId);

                                }
                            }

                            //视频播放完成回调
                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onVideoError() {
                                if (onRewardVerify != null) {
                                    // A playback error reports the current isRewardVerify value
                                    // and then shows the load-error toast.
                                    onRewardVerify.onReward(isRewardVerify, advertId);
                                }
                                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.app_ad_load_error));
                            }

                            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                // The reward counts as earned only when the SDK verified it.
                                isRewardVerify = rewardVerify;

                                MyToash.Log("HTTP2video_verify", "onRewardVerify" + rewardVerify);
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });
                        rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    }
                });
            }
        });

    }

    /**
     * Feed ad setup. The interaction listener is attached, then render starts, then the dislike
     * callback is bound. A successful render hands the view to sdkAdLordResult, a failed one the
     * error.
     */
    public void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                MyToash.Log("HTTP2render_error", msg + "  " + code);
                sdkAdLordResult.onError(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                sdkAdLordResult.onRenderSuccess(view);
            }
        });
        // Rendering starts only after the listener is set, so onRenderSuccess or onRenderFail is
        // received.
        ad.render();

        bindDislike(ad);
    }

    @Override
    public void init() {
        // Must run before any load method; the native loader is created for this activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    /*******************************************************banner位广告***************************************************************/
    @Override
    public void loadBannerAd() {
        // Requests one banner sized baseAd.ad_width by baseAd.ad_height, with a 360 by 200 image
        // size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adKey)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(baseAd.ad_width, baseAd.ad_height)
                .setImageAcceptedSize(360, 200)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求失败回调
            @Override
            public void onError(int code, String message) {
                // Logged with flag, code and message, then passed to the caller.
                MyToash.Log("HTTP2banner_error", flag + "---" + code + "---" + message);
                sdkAdLordResult.onError(code, message);
            }

            //请求成功回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns without calling sdkAdLordResult, so the caller gets
                // neither a view nor an error.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                // 设置slide轮播时间为30s
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners go on before render so the render result reaches sdkAdLordResult.
                buildBannerListener(mTTAd);
                //调用render开始渲染广告
                mTTAd.render();
            }
        });
    }

    /********************************信息流广告*******************************/
    @Override
    public void loadInformationFlowAd() {
        // The accepted size is 16 narrower and 2 taller than baseAd: an ad_width of 360 and
        // ad_height of 200 give 344 by 202.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adKey)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(baseAd.ad_width - 16, baseAd.ad_height + 2)
                .setImageAcceptedSize(640, 320)
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MyToash.Log("HTTP2_error", "---" + code + "---" + message);
                sdkAdLordResult.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends silently, as in loadBannerAd.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Picks one ad at random: with 3 ads, Math.random() * 3 lies in [0, 3) and the int
                // cast gives index 0, 1 or 2.
                TTNativeExpressAd mTTAd = ads.get((int) (Math.random() * ads.size()));
                bindAdListener(mTTAd);

            }
        });
    }
}
