/*
 * Loads Baidu mobile ads in three forms for the shared loader base: reward video, banner and
 * native feed. The reward video is shown as soon as it loads. When it closes or fails, the last
 * reward-verification flag and the advert id go back through onRewardVerify. The banner and the
 * feed both hand a View to sdkAdLordResult. The feed view comes from getView, which picks one of
 * two layouts by flag. It then adds either download details with a progress button or a Baidu
 * action button, and registers the view so ad status changes update that progress button.
 */
package com.evnotix.wxy.ui.bwad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BDMarketingTextView;
import com.baidu.mobads.sdk.api.BDRefinedActButton;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.evnotix.wxy.R;
import com.evnotix.wxy.ui.utils.ImageUtil;
import com.evnotix.wxy.ui.view.CustomProgressButton;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class BaiDuSdkAd extends BaseSdkAdUtils {
    /**
     * Reward-video setup: only activity, adKey, advertId and the reward callback are stored, so
     * the display fields stay null or zero.
     */
    public BaiDuSdkAd(Activity activity, String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        super(activity, adKey, advertId, onRewardVerify);
    }


    /**
     * Display setup for banner and feed ads, where results go to sdkAdLordResult and flag selects
     * the feed layout in getView.
     */
    public BaiDuSdkAd(Activity activity, BaseAd baseAd, String adKey, int flag, FrameLayout frameLayoutToday, BaseAd.GetAdShowBitmap getAdShowBitmap,
                      SdkAdLordResult sdkAdLordResult) {
        super(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
    }

    /**
     * Kept in a field so the onAdLoaded callback can call show on this same instance; it is
     * assigned before load is called, so the callback never sees it unset.
     */
    private RewardVideoAd rewardVideoAd;

    @Override
    void init() {

    }

    @Override
    void loadRewardVideoAd() {
        rewardVideoAd = new RewardVideoAd(activity, adKey, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            // Reports whatever isRewardVerify last held, which is false on a fresh object if
            // onRewardVerify never fired.
            @Override
            public void onAdClose(float playScale) {
                if (onRewardVerify != null) {
                    onRewardVerify.onReward(isRewardVerify, advertId);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // A failed load reports through the same callback, so the caller still hears back
                // when no video plays.
                if (onRewardVerify != null) {
                    onRewardVerify.onReward(isRewardVerify, advertId);
                }
            }

            @Override
            public void onAdLoaded() {
                // Display starts as soon as the ad is loaded; no separate show call is made
                // elsewhere in this class.
                rewardVideoAd.show();
            }

            @Override
            public void playCompletion() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onAdSkip(float playScale) {
            }

            @Override
            public void onRewardVerify(boolean verify) {
                // Only records the flag; the caller is told later, in onAdClose or onAdFailed.
                isRewardVerify = verify;
            }
        });
        rewardVideoAd.setDownloadAppConfirmPolicy(0);
//百度专有
        rewardVideoAd.setUserId("user123456"); //用户id,标识广告激励的用户
        rewardVideoAd.setExtraInfo("aa?=bb&cc?=dd"); //扩展信息,开发者可以根据该字段,传递自定义的信息
        // Called last so the listener, user id and extra info are all set on the ad before the
        // request is made.
        rewardVideoAd.load();
    }

    @Override
    void loadBannerAd() {
        AdView adView = new AdView(activity, adKey);  // 创建广告View
//百度专有
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdClick(JSONObject jsonObject) {
            }

            @Override
            public void onAdFailed(String reason) {
                // The listener supplies only a reason string, so the error code passed on is
                // always 0.
                sdkAdLordResult.onError(0, reason);
            }

            @Override
            public void onAdSwitch() {
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
            }

            @Override
            public void onAdReady(AdView adView) {
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
            }
        });
        // The view is passed to the caller right after its listener is set, not from onAdReady,
        // which is empty.
        sdkAdLordResult.onRenderSuccess(adView);
    }

    @Override
    void loadInformationFlowAd() {
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(
                activity, adKey);
        baiduNativeManager
                .loadFeedAd(
                        new RequestParameters.Builder()
                                .downloadAppConfirmPolicy(1)
                                .build(), new BaiduNativeManager.FeedAdListener() {

                            // Only the first response is used, and a null or empty list produces
                            // no callback at all. The cast assumes the SDK hands back
                            // XAdNativeResponse objects, and getView needs that type.
                            public void onNativeLoad(List<NativeResponse> list) {
                                if (list != null && !list.isEmpty()) {
                                    XAdNativeResponse nrAd = (XAdNativeResponse) list.get(0);
                                    View view = getView(nrAd);
                                    sdkAdLordResult.onRenderSuccess(view);
                                }
                            }

                            @Override
                            public void onNoAd(int errCode, String msg) {

                            }

                            @Override
                            public void onNativeFail(int errCode, String msg) {
                                sdkAdLordResult.onError(errCode, msg);
                            }

                            @Override
                            public void onLpClosed() {

                            }

                            @Override
                            public void onVideoDownloadSuccess() {
                            }

                            @Override
                            public void onVideoDownloadFailed() {
                            }
                        });
    }

    /**
     * Inflates a fresh view for one native response, fills it from the response's fields, wires
     * its clicks and returns it. For example, flag 1 gives the three-image template and flag 0
     * gives the list row.
     */
    public View getView(XAdNativeResponse nativeResponse) {


        View convertView;

        LayoutInflater mInflater = LayoutInflater.from(activity);
        AQuery aQuery;
        CustomProgressButton button = null;
        // A nonzero flag selects the three-image template; zero selects the list-row layout with
        // the marketing title.
        if (flag != 0) {
            convertView = mInflater.inflate(R.layout.feed_native_santu_item, null);
            aQuery = new AQuery(convertView);

            // 设置标题
            aQuery.id(R.id.iv_title).text(nativeResponse.getTitle());
            // 设置icon
            aQuery.id(R.id.iv_icon).image(nativeResponse.getIconUrl());
            List<String> list = nativeResponse.getMultiPicUrls();
            // The three images are filled only when at least three URLs exist. With two URLs,
            // size() > 2 is false and none of the three is set.
            if (list != null && list.size() > 2) {
                aQuery.id(R.id.iv_main1).image(list.get(0));
                aQuery.id(R.id.iv_main2).image(list.get(1));
                aQuery.id(R.id.iv_main3).image(list.get(2));
            }
            // 设置描述文字
            aQuery.id(R.id.iv_desc).text(nativeResponse.getDesc());
            aQuery.id(R.id.iv_baidulogo).image(nativeResponse.getBaiduLogoUrl());
            // Tapping either logo forwards to the response's unionLogoClick.
            setUnionLogoClick(convertView, R.id.iv_baidulogo, nativeResponse);
            aQuery.id(R.id.iv_adlogo).image(nativeResponse.getAdLogoUrl());
            setUnionLogoClick(convertView, R.id.iv_adlogo, nativeResponse);

            final RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rlTemplate1);
            // Removes any view already carrying ACTION_ID, so the layout holds at most one action
            // button when one is added below.
            layout.removeView(convertView.findViewById(ACTION_ID));
            // Download ads show the app name, the download details and a progress button, and hide
            // the brand name. Other ads show the brand name, hide the download details and get a
            // Baidu action button instead.
            if (isDownloadAd(nativeResponse)) {
                aQuery.id(R.id.app_name).text(nativeResponse.getBrandName());
                button = addDownloadInfo(convertView, aQuery, nativeResponse);
                convertView.findViewById(R.id.iv_brandname).setVisibility(View.GONE);

            } else {
                aQuery.id(R.id.iv_brandname).text(nativeResponse.getBrandName());
                hideDownloadInfo(convertView);
                BDRefinedActButton baiduActButton = new BDRefinedActButton(activity);
                baiduActButton.setId(ACTION_ID);
                // The button is 64 by 24 dp, converted to pixels, and is pinned to the right edge
                // below the download container.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ImageUtil.dp2px(activity, 64), ImageUtil.dp2px(activity, 24));
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.addRule(RelativeLayout.BELOW, R.id.app_download_container);
                layout.addView(baiduActButton, param);
                baiduActButton.setAdData(nativeResponse);
                convertView.findViewById(R.id.iv_brandname).setVisibility(View.VISIBLE);
            }

        } else {
            convertView = mInflater.inflate(R.layout.feed_native_listview_ad_row, null);
            aQuery = new AQuery(convertView);

            // In AQuery's image(url, memCache, fileCache), these flags skip the memory cache and
            // use the file cache.
            aQuery.id(R.id.native_icon_image).image(nativeResponse.getIconUrl(), false, true);
            aQuery.id(R.id.native_main_image).image(nativeResponse.getImageUrl(), false, true);
            aQuery.id(R.id.native_text).text(nativeResponse.getDesc());
            aQuery.id(R.id.native_marketing_pendant)
                    .image(nativeResponse.getMarketingPendant(), false, true);

            //孙图标题左侧有包含图片的组件需要下面的设置方式
            final BDMarketingTextView title = (BDMarketingTextView) convertView.findViewById(R.id.native_title);
            title.setTextFontSizeSp(16); // 设置用于渲染标题文字的字体大小，单位：sp
            title.setTextMaxLines(2); // 最多显示几行标题文字
            // 如果标题超长，需要截断展示，如下设置是直接截取掉超出部分的文字
            title.setEllipsize(TextUtils.TruncateAt.END);
            // The title text goes through setAdData so the component can render its label next to
            // the title.
            title.setAdData(nativeResponse, nativeResponse.getTitle());
            // The marketing label shows only when both the marketing icon URL and the marketing
            // description are non-empty.
            if (!TextUtils.isEmpty(nativeResponse.getMarketingICONUrl())
                    && !TextUtils.isEmpty(nativeResponse.getMarketingDesc())) {
                title.setLabelVisibility(View.VISIBLE);
            } else {
                title.setLabelVisibility(View.GONE);
            }

            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.native_outer_view);
            // Same branching as in the template layout, but applied to the list row's outer layout
            // and its brand-name view.
            layout.removeView(convertView.findViewById(ACTION_ID));
            if (isDownloadAd(nativeResponse)) {
                aQuery.id(R.id.app_name).text(nativeResponse.getBrandName());
                button = addDownloadInfo(convertView, aQuery, nativeResponse);
                convertView.findViewById(R.id.native_brand_name).setVisibility(View.GONE);

            } else {
                aQuery.id(R.id.native_brand_name).text(nativeResponse.getBrandName());
                hideDownloadInfo(convertView);
                BDRefinedActButton baiduActButton = new BDRefinedActButton(activity);
                baiduActButton.setId(ACTION_ID);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ImageUtil.dp2px(activity, 64), ImageUtil.dp2px(activity, 24));
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.addRule(RelativeLayout.BELOW, R.id.app_download_container);
                layout.addView(baiduActButton, param);
                baiduActButton.setAdData(nativeResponse);
                convertView.findViewById(R.id.native_brand_name).setVisibility(View.VISIBLE);
            }

            aQuery.id(R.id.native_adlogo).image(nativeResponse.getAdLogoUrl(), false, true);
            setUnionLogoClick(convertView, R.id.native_adlogo, nativeResponse);
            aQuery.id(R.id.native_baidulogo).image(
                    nativeResponse.getBaiduLogoUrl(), false, true);
            setUnionLogoClick(convertView, R.id.native_baidulogo, nativeResponse);
        }

        // For non-download ads, button is null here, so get() returns null and status changes are
        // ignored. The weak reference keeps the SDK listener from holding the button alive.
        final WeakReference<CustomProgressButton> weakButton = new WeakReference<>(button);

        // Registers the whole inflated view with the SDK for this ad's interaction callbacks; only
        // status changes act, by refreshing the progress button.
        nativeResponse.registerViewForInteraction(convertView, new NativeResponse.AdInteractionListener() {

            @Override
            public void onADExposed() {
            }

            @Override
            public void onADExposureFailed(int reason) {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onADStatusChanged() {
                if (weakButton.get() != null) {
                    CustomProgressButton btn = weakButton.get();
                    btn.updateStatus(nativeResponse);
                }
            }
        });

        nativeResponse.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
            @Override
            public void adDownloadWindowShow() {

            }

            @Override
            public void adDownloadWindowClose() {

            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADPrivacyClick() {

            }
        });

        return convertView;
    }

    /**
     * Binds the button to the response and styles it. The text size is 12 sp converted to pixels
     * and rounded by adding 0.5 and truncating; for example, scaledDensity 3.0 gives 36.5, which
     * becomes 36.
     */
    public void initProgressButton(CustomProgressButton button, NativeResponse nrAd) {
        button.initWithResponse(nrAd);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setTextSize((int) (12 * activity.getResources().getDisplayMetrics().scaledDensity + 0.5f));
        button.setTypeFace(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC));
        button.setForegroundColor(Color.parseColor("#3388FF"));
        button.setBackgroundColor(Color.parseColor("#D7E6FF"));
    }

    /**
     * Fixed view id given to each added action button so a later removeView can find it by id.
     */
    private static final int ACTION_ID = 111111111;

    /**
     * Treated as a download ad only when all four of version, publisher, privacy link and
     * permission link are non-empty; any one empty selects the action-button path.
     */
    private boolean isDownloadAd(NativeResponse nrAd) {
        return !TextUtils.isEmpty(nrAd.getAppVersion())
                && !TextUtils.isEmpty(nrAd.getPublisher())
                && !TextUtils.isEmpty(nrAd.getAppPrivacyLink())
                && !TextUtils.isEmpty(nrAd.getAppPermissionLink());
    }

    /**
     * Shows the download container, fills in the version and publisher, and sends privacy and
     * permission taps to the response. It returns the styled progress button so getView can update
     * it on status changes.
     */
    private CustomProgressButton addDownloadInfo(View convertView, AQuery aQuery, NativeResponse nrAd) {
        // 设置下载信息
        convertView.findViewById(R.id.app_download_container).setVisibility(View.VISIBLE);
        // 版本号
        aQuery.id(R.id.native_version).text("版本 " + nrAd.getAppVersion());
        // 发布方
        aQuery.id(R.id.native_publisher).text(nrAd.getPublisher());
        // 隐私条款
        convertView.findViewById(R.id.native_privacy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nrAd.privacyClick();
            }
        });
        // 权限url
        convertView.findViewById(R.id.native_permission).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nrAd.permissionClick();
            }
        });
        // 添加按钮
        CustomProgressButton button = (CustomProgressButton) convertView.findViewById(R.id.native_download_button);
        initProgressButton(button, nrAd);
        return button;
    }

    private void hideDownloadInfo(View convertView) {
        convertView.findViewById(R.id.app_download_container).setVisibility(View.GONE);
    }

    /**
     * Makes the given view forward taps to the response's unionLogoClick; the view must exist in
     * convertView, or findViewById returns null.
     */
    private void setUnionLogoClick(View convertView, int viewId, final NativeResponse nativeResponse) {
        convertView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nativeResponse.unionLogoClick();
            }
        });
    }

}
