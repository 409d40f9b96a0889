/*
 * Connects the app's ad slots to per-network SDK adapters. The static loadRewardAd path asks the
 * server which reward ad to play, builds the matching BaseSdkAdUtils in its reward form, and
 * reports the outcome through OnRewardVerify. An instance made with the six-argument constructor
 * picks a display adapter from baseAd.ad_type. getOpenAd() then loads either a banner (flag 3) or
 * an information-flow ad. The adapter's result comes back through an SdkAdLordResult, either to
 * showAd(), which places the view in frameLayoutToday, or to lordAdError(), which shows a
 * placeholder. These steps share the instance fields, so getOpenAd() relies on the adapter the
 * constructor chose.
 */
package com.evnotix.wxy.ui.bwad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.evnotix.wxy.R;
import com.evnotix.wxy.base.BWNApplication;
import com.evnotix.wxy.constant.Constant;
import com.evnotix.wxy.net.HttpUtils;
import com.evnotix.wxy.net.ReaderParams;
import com.evnotix.wxy.ui.dialog.AdClickDialog;
import com.evnotix.wxy.ui.read.manager.ReadSettingManager;
import com.evnotix.wxy.ui.read.page.PageStyle;
import com.evnotix.wxy.ui.utils.ImageUtil;
import com.evnotix.wxy.ui.utils.MyShape;
import com.evnotix.wxy.ui.utils.MyToash;
import com.evnotix.wxy.utils.LanguageUtil;
import com.evnotix.wxy.utils.SystemUtil;

public class TTAdShow {
    private Activity activity;
    private FrameLayout frameLayoutToday;
    /**
     * Chosen by the six-argument constructor from baseAd.ad_type and used by getOpenAd(). It stays
     * null under the other constructors and for ad_type values outside the switch.
     */
    private BaseSdkAdUtils baseSdkAdUtils;
    /**
     * Told about a shown information-flow view in showAd(); it may be null.
     */
    private BaseAd.GetAdShowBitmap getAdShowBitmap;
    private int flag;//3为横幅广告，其余为信息流广告

    /**
     * Sets only the activity and the container, leaving flag at 0 and no adapter.
     */
    public TTAdShow(Activity activity, FrameLayout frameLayoutToday) {
        this.activity = activity;
        this.frameLayoutToday = frameLayoutToday;
    }

    /**
     * When Constant.isHasAd is false, the caller gets an immediate no-reward with an empty
     * advertId, an error toast is shown, and no request is made. Otherwise flag goes to the server
     * as the position, and the reply picks the network.
     */
    public static void loadRewardAd(Activity activity, int flag, OnRewardVerify onRewardVerify) {//加载激励视频
        if (!Constant.isHasAd(activity)) {
            if (onRewardVerify != null) {
                onRewardVerify.onReward(false, "");
            }
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.app_ad_load_error));
            return;
        }
        getReward(activity, flag, new OnRewardAd() {
            @Override
            public void result(boolean success, BaseAd baseAd) {
                // A failed request or an empty reply arrives here as a null baseAd and falls
                // through to the else branch.
                if (success && baseAd != null && !TextUtils.isEmpty(baseAd.ad_android_key)) {
                    BaseSdkAdUtils baseSdkAdUtils = null;//激励视频
                    // An ad_type outside these cases leaves nothing to load, and is reported as no
                    // reward.
                    switch (baseAd.ad_type) {
                        case 9://广点通
                            baseSdkAdUtils = new GdtSdkAd(activity, baseAd.ad_android_key, baseAd.advert_id, onRewardVerify);
                            break;
                        case 10://百度
                            baseSdkAdUtils = new BaiDuSdkAd(activity, baseAd.ad_android_key, baseAd.advert_id, onRewardVerify);
                            break;
                        case 11://华为
                            baseSdkAdUtils = new HuaweiSdkAd(activity, baseAd.ad_android_key, baseAd.advert_id, onRewardVerify);
                            break;
                        case 2://穿山甲
                            baseSdkAdUtils = new CsjSdkAd(activity, baseAd.ad_android_key, baseAd.advert_id, onRewardVerify);
                            break;
                        case 12://vivo
                            baseSdkAdUtils = new ViVoSdkAd(activity, baseAd.ad_android_key, baseAd.advert_id, onRewardVerify);
                            break;
                        case 13://小米
                            baseSdkAdUtils = new XiaoMiSdkAd(activity, baseAd.ad_android_key, baseAd.advert_id, onRewardVerify);
                            break;
                        case 14://oppo
                            baseSdkAdUtils = new OppoSdkAd(activity, baseAd.ad_android_key, baseAd.advert_id, onRewardVerify);
                            break;
                        case 15://360
                            baseSdkAdUtils = new S360SdkAd(activity, baseAd.ad_android_key, baseAd.advert_id, onRewardVerify);
                            break;
                    }
                    if (baseSdkAdUtils != null) {
                        // From here on, the adapter reports to onRewardVerify itself.
                        baseSdkAdUtils.loadRewardVideoAd();
                    } else if (onRewardVerify != null) {
                        onRewardVerify.onReward(false, baseAd.advert_id);
                    }
                } else {
                    if (onRewardVerify != null) {
                        // advertId falls back to an empty string when there is no ad record.
                        onRewardVerify.onReward(false, baseAd != null ? baseAd.advert_id : "");
                    }
                }
            }
        });
    }

    /**
     * Fills the slot after a load or render failure, but only while the activity is alive. For
     * information-flow slots it replaces all children with a placeholder image. For the banner
     * slot it keeps the first child and drops the rest. In both cases a click on the container
     * only logs flag, code and message.
     */
    private void lordAdError(int code, String message) {
        if (frameLayoutToday != null && activity != null && !activity.isFinishing()) {
            if (flag != 3) {//默认广告展示
                if (frameLayoutToday.getChildCount() != 0) {
                    frameLayoutToday.removeAllViews();
                }
                // Only 8dp of bottom padding is used here, unlike the 8dp left and right padding
                // that addAdView uses for a real ad.
                frameLayoutToday.setPadding(0, 0, 0, ImageUtil.dp2px(activity, 8.0F));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageView imageView = new ImageView(activity);
                // FIT_END scales the image to fit and aligns it to the end of the view, which is
                // the bottom right.
                imageView.setScaleType(ImageView.ScaleType.FIT_END);
                frameLayoutToday.addView(imageView, layoutParams);

                // A flag of -1 always gets the light placeholder, even in dark mode.
                if (SystemUtil.isAppDarkMode(activity) && flag != -1) {//是否是夜间模式
                    imageView.setImageResource(R.mipmap.icon_def_ad_black_bg);
                    frameLayoutToday.setBackground(MyShape.setMyShape(activity, 8, ContextCompat.getColor(activity, R.color.black_ad)));
                } else {
                    imageView.setImageResource(R.mipmap.icon_def_ad_white_bg);
                    frameLayoutToday.setBackground(MyShape.setMyShape(activity, 8, ContextCompat.getColor(activity, R.color.white_ad)));
                }
                frameLayoutToday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyToash.Log("HTTP2error", flag + "---" + code + "---" + message);
                    }
                });
            } else {
                if (frameLayoutToday != null && activity != null && !activity.isFinishing()) {
                    int childCount = frameLayoutToday.getChildCount();
                    if (childCount > 1) {
                        // Same trimming as showAd: child 0 stays, so with 3 children
                        // removeViews(1, 2) leaves one.
                        frameLayoutToday.removeViews(1, childCount - 1);
                    }
                    frameLayoutToday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyToash.Log("HTTP2banner_error", flag + "---" + code + "---" + message);
                        }
                    });
                }
            }
        }
    }

    private void setLayoutBgColor(FrameLayout frameLayout) {
        if (activity == null) {
            return;
        }
        if (BWNApplication.applicationContext.isUseNightMode() || ReadSettingManager.getInstance().getPageStyle() == PageStyle.BG_7) {
            frameLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_bg));
        } else {
            frameLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * Posts position to /advert/video-check. A network error or an empty body gives a null ad; any
     * other body is parsed into a BaseAd with the shared Gson instance.
     */
    private static void getReward(Activity activity, int position, OnRewardAd onRewardAd) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("position", position);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/video-check", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String ex) {
                if (onRewardAd != null) {
                    onRewardAd.result(true, null);
                }
            }

            @Override
            public void onResponse(String json) {
                if (!TextUtils.isEmpty(json)) {
                    BaseAd baseAd = HttpUtils.getGson().fromJson(json, BaseAd.class);
                    if (onRewardAd != null) {
                        onRewardAd.result(true, baseAd);
                    }
                } else {
                    if (onRewardAd != null) {
                        onRewardAd.result(true, null);
                    }
                }
            }
        });
    }

    public TTAdShow() {

    }

    /**
     * Wires adapter results back into this instance: errors are logged and passed to lordAdError,
     * and a rendered view goes to showAd. baseAd must be non-null, because it is read for logging
     * and for the switch. No load starts here; getOpenAd() does that.
     */
    public TTAdShow(Activity activity, BaseAd baseAd, String adKey, int flag, FrameLayout frameLayoutToday, BaseAd.GetAdShowBitmap getAdShowBitmap) {
        this.activity = activity;
        this.flag = flag;
        this.frameLayoutToday = frameLayoutToday;
        this.getAdShowBitmap = getAdShowBitmap;
        SdkAdLordResult sdkAdLordResult = new SdkAdLordResult() {
            @Override
            public void onError(int code, String message) {
                MyToash.Log("http2_ad", flag + "   " + baseAd.ad_type + "   " + baseAd.ad_android_key + "   " + code + "  " + message);
                lordAdError(code, message);
            }

            @Override
            public void onRenderSuccess(View bannerView) {
                showAd(bannerView);
            }
        };
        MyToash.Log("http2_ad0", baseAd.ad_type);
        // Uses the same ad_type mapping as loadRewardAd but with the display-form constructors;
        // any other value leaves baseSdkAdUtils unset.
        switch (baseAd.ad_type) {
            case 9://广点通
                baseSdkAdUtils = new GdtSdkAd(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
                break;
            case 10://百度
                baseSdkAdUtils = new BaiDuSdkAd(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
                break;
            case 11://华为
                baseSdkAdUtils = new HuaweiSdkAd(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
                break;
            case 2://穿山甲
                baseSdkAdUtils = new CsjSdkAd(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
                break;
            case 12://vivo
                baseSdkAdUtils = new ViVoSdkAd(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
                break;
            case 13://小米
                baseSdkAdUtils = new XiaoMiSdkAd(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
                break;
            case 14://oppo
                baseSdkAdUtils = new OppoSdkAd(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
                break;
            case 15://360
                baseSdkAdUtils = new S360SdkAd(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
                break;
        }
    }

    /**
     * Adds a transparent square, size dp on each side, at the given corner; tapping it opens
     * AdClickDialog. This happens only when Constant.USE_VIP() is true; otherwise nothing is
     * added. The two gravities are OR-ed, for example TOP | LEFT for the top-left corner.
     */
    private static void addView(Activity activity, FrameLayout frameLayout, int size, int verticalGravity, int horizontalGravity) {
        if (Constant.USE_VIP()) {
            int sizePx = ImageUtil.dp2px(activity, size);
            View viewClose = new View(activity);
            viewClose.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            FrameLayout.LayoutParams layoutParamsClose = new FrameLayout.LayoutParams(sizePx, sizePx);
            layoutParamsClose.gravity = verticalGravity | horizontalGravity;
            frameLayout.addView(viewClose, layoutParamsClose);
            viewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickDialog.showDialog(activity);
                }
            });
        }
    }

    /**
     * Uses 50dp squares, larger than the 40dp pair that showAd puts on the banner slot.
     */
    public static void addAllView(Activity activity, FrameLayout frameLayout) {//四个角添加透明点击区域
        addView(activity, frameLayout, 50, Gravity.TOP, Gravity.LEFT);
        addView(activity, frameLayout, 50, Gravity.TOP, Gravity.RIGHT);
        addView(activity, frameLayout, 50, Gravity.BOTTOM, Gravity.LEFT);
        addView(activity, frameLayout, 50, Gravity.BOTTOM, Gravity.RIGHT);
    }

    /**
     * Needs the adapter from the six-argument constructor. The result arrives later through the
     * SdkAdLordResult made there.
     */
    public void getOpenAd() {
        MyToash.Log("http2_getOpenAd", "" + flag);
        if (flag != 3) {
            baseSdkAdUtils.loadInformationFlowAd();
        } else {
            baseSdkAdUtils.loadBannerAd();
        }
    }

    public void showAd(View bannerView) {
        if (flag != 3) {//默认广告展示
            addAdView(bannerView);
            if (getAdShowBitmap != null) {
                getAdShowBitmap.getAdShowBitmap(2, bannerView);
            }
        } else {
            // Child 0 is kept and every later child is removed. For example, 4 children give
            // removeViews(1, 3).
            int childCount = frameLayoutToday.getChildCount();
            if (childCount > 1) {
                frameLayoutToday.removeViews(1, childCount - 1);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            frameLayoutToday.addView(bannerView, layoutParams);
            addView(activity, frameLayoutToday, 40, Gravity.TOP, Gravity.LEFT);
            addView(activity, frameLayoutToday, 40, Gravity.TOP, Gravity.RIGHT);
            // Even an empty listener marks the container clickable, and it replaces the logging
            // listener that lordAdError may have set.
            frameLayoutToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Frames an information-flow ad with 8dp side padding and a rounded white background, centers
     * the view, and then adds the four corner areas.
     */
    public void addAdView(View bannerView) {
        int padding = ImageUtil.dp2px(activity, 8.0F);
        frameLayoutToday.setPadding(padding, 0, padding, 0);
        frameLayoutToday.setBackground(MyShape.setMyShape(activity, 8, ContextCompat.getColor(activity, R.color.white)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayoutToday.addView(bannerView, layoutParams);
        addAllView(activity, frameLayoutToday);
    }

    /**
     * In the shown calls success is always true, so callers must check the ad itself.
     */
    private interface OnRewardAd {
        /**
         * baseAd is null when the request failed or returned an empty body.
         */
        void result(boolean success, BaseAd baseAd);
    }

    public interface OnRewardVerify {
        /**
         * verified is true only after the SDK granted a reward. advertId may be empty.
         */
        void onReward(boolean verified, String advertId);
    }

}
