/*
 * Loads Kuaishou SDK ads for a host activity in two forms: native feed ads that become views, and
 * rewarded videos that report back through onRewardVerify. init builds the load manager and scene
 * from adKey and must run before either load method, since both read those fields. A native load
 * takes the first ad, picks a layout in showAd by material type, fills the shared parts through
 * bindCommonData and hands the view to sdkAdLordResult. A rewarded load keeps the first ad in
 * rewardVideoAd, shows it, and reports the isRewardVerify flag when the page closes or the load
 * fails.
 */
package com.evnotix.wxy.ui.bwad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.evnotix.wxy.R;
import com.evnotix.wxy.ui.utils.MyToash;

import java.util.ArrayList;
import java.util.List;

// 快手广告
public class KuaiShouSdkAd extends BaseSdkAdUtils {
    /**
     * SDK load manager, set only in init; the load methods would throw a NullPointerException if
     * called first.
     */
    private KsLoadManager adRequestManager;
    /**
     * Ad slot description built from adKey in init and passed to every load request.
     */
    private KsScene scene;
    /**
     * The rewarded ad from the latest successful load; it is replaced on each load and read by
     * showRewardVideoAd.
     */
    KsRewardVideoAd rewardVideoAd=null;

    /**
     * Rewarded-video form: takes the callback that receives the reward flag and advertId, with no
     * layout container.
     */
    public KuaiShouSdkAd(Activity activity, String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        super(activity, adKey, advertId, onRewardVerify);
    }

    /**
     * Feed form: carries the container, bitmap callback and sdkAdLordResult used when a native ad
     * is rendered.
     */
    public KuaiShouSdkAd(Activity activity, BaseAd baseAd, String adKey, int flag, FrameLayout frameLayoutToday, BaseAd.GetAdShowBitmap getAdShowBitmap, SdkAdLordResult sdkAdLordResult) {
        super(activity, baseAd, adKey, flag, frameLayoutToday, getAdShowBitmap, sdkAdLordResult);
    }

    @Override
    void loadInformationFlowAd() {
        MyToash.Log("loadKuAiShouResult",adKey);
        // The request is asynchronous, so the result reaches sdkAdLordResult from a listener
        // callback and not as a return value.
        adRequestManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                MyToash.Log("loadKuAiShouResult",code+"  "+msg);
                sdkAdLordResult.onError(code,msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable @org.jetbrains.annotations.Nullable List<KsNativeAd> list) {
                // Only a non-empty list leads to onRenderSuccess, and only its first ad is shown;
                // a null or empty list triggers no callback.
                if(list!=null&&!list.isEmpty()){
                    View view = showAd(list.get(0));
                    sdkAdLordResult.onRenderSuccess(view);
                }
            }
        });
    }

    //绑定通用数据
    private void bindCommonData(ViewGroup convertView, AdBaseViewHolder holder, final KsNativeAd ad) {
        // The ad's own root view is the only registered click target, so a tap anywhere on the
        // layout counts as an ad click.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(convertView);
        ad.registerViewForInteraction(convertView, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                if (ad != null) {
                    Toast.makeText(activity, "广告" + ad.getAppName() + "被点击", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                if (ad != null) {
                    Toast.makeText(activity, "广告" + ad.getAppName() + "展示", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadDialogClickListener) {
                return false;
            }
        });

        // 广告描述
        holder.descText.setText(ad.getAdDescription());

        Log.d("AppInfo", "应用名字 = " + ad.getAppName());
        Log.d("AppInfo", "应用包名 = " + ad.getAppPackageName());
        Log.d("AppInfo", "应用版本 = " + ad.getAppVersion());
        Log.d("AppInfo", "开发者 = " + ad.getCorporationName());
        Log.d("AppInfo", "包大小 = " + ad.getAppPackageSize());
        Log.d("AppInfo", "隐私条款链接 = " + ad.getAppPrivacyUrl());
        Log.d("AppInfo", "权限信息 = " + ad.getPermissionInfo());
        Log.d("AppInfo", "权限信息链接 = " + ad.getPermissionInfoUrl());
        Log.d("AppInfo", "应用评分 = " + ad.getInteractionType());
        Log.d("AppInfo", "app下载次数文案 = " + ad.getAppDownloadCountDes());

        // Interaction type 1 fills the download panel and hides the H5 panel, type 2 does the
        // reverse; any other value leaves both panels as the layout declares them.
        switch (ad.getInteractionType()) {
            //应用类广告
            case 1:
                // An empty or null icon URL hides the icon rather than leaving an empty image
                // slot.
                if (TextUtils.isEmpty(ad.getAppIconUrl())) {
                    holder.appIcon.setVisibility(View.GONE);
                } else {
                    holder.appIcon.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(ad.getAppIconUrl()).into(holder.appIcon);
                }
                holder.appTitle.setText(ad.getAppName());
                holder.appDesc.setText(ad.getAdDescription());
                holder.downloadButton.setText(ad.getActionDescription());

                // 绑定下载回调
                bindDownloadListener(holder, ad);

                // 设置下载组件可见
                holder.downloadContainer.setVisibility(View.VISIBLE);

                // 隐藏H5组件
                holder.h5Container.setVisibility(View.GONE);
                break;

            // 跳转H5广告
            case 2:
                holder.h5Desc.setText(ad.getAdDescription());
                holder.h5OpenButton.setText(ad.getActionDescription());

                // 隐藏下载组件
                holder.downloadContainer.setVisibility(View.GONE);

                // 设置H5组件可见
                holder.productName.setText(ad.getProductName());
                holder.h5Container.setVisibility(View.VISIBLE);
                break;
        }

        // 负反馈按钮
        holder.dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Maps each download state to the button text: idle and failed restore the ad's action text,
     * and the other states show start, install or open text; the holder and ad are captured so
     * later SDK callbacks update this same view.
     */
    private void bindDownloadListener(final AdBaseViewHolder holder, final KsNativeAd ad) {
        ad.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                holder.downloadButton.setText(ad.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                holder.downloadButton.setText("开始下载");
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Progress goes out as a fraction of 100, e.g. a progress of 42 shows "42/100".
                holder.downloadButton.setText(String.format("%s/100", progress));
            }

            @Override
            public void onDownloadFinished() {
                holder.downloadButton.setText("立即安装");
            }

            @Override
            public void onDownloadFailed() {
                holder.downloadButton.setText(ad.getActionDescription());
            }

            @Override
            public void onInstalled() {
                holder.downloadButton.setText("立即打开");
            }
        });
    }

    private View showAd(KsNativeAd ksNativeAd) {
        MyToash.Log("loadKuAiShouResult-1",ksNativeAd.getMaterialType());
        View view = null;
        // Material type 1 builds a video layout, 2 a single image and 3 an image group; any other
        // value yields the "没有广告" layout with no ad data bound.
        switch (ksNativeAd.getMaterialType()) {
            case 1: //视频创意
                view = createVideoAd(null, ksNativeAd);
                break;
            case 2: //单图创意
                // Only this branch passes frameLayoutToday; createSingleImageAd inflates without a
                // parent whatever it receives.
                view = createSingleImageAd(frameLayoutToday, ksNativeAd);
                break;
            case 3: //组图创意
                view = createGroupImageAd(null, ksNativeAd);
                break;
            default: //其他类型，显示无广告布局
                view = createNormalAd(null);
                break;
        }
        return view;
    }

    @Override
    void init() {
        adRequestManager = KsAdSDK.getLoadManager();
        // adKey must hold a decimal slot id; e.g. "12345" becomes 12345L, and a non-numeric key
        // makes parseLong throw NumberFormatException.
        scene = new KsScene.Builder(Long.parseLong(adKey)).build();
    }

    @Override
    void loadRewardVideoAd() {
        adRequestManager.loadRewardVideoAd(scene,
                new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // A failed load still reports, passing the current isRewardVerify value so the
                // caller is not left waiting.
                if (onRewardVerify != null) {
                    onRewardVerify.onReward(isRewardVerify, advertId);
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Only the first returned ad is kept and shown immediately; an empty or null list
                // leaves rewardVideoAd unchanged and reports nothing.
                if(list != null && list.size() > 0){
                    rewardVideoAd = list.get(0);
                    showRewardVideoAd();
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }

    @Override
    void loadBannerAd() {

    }

    /**
     * 展示激励视频广告
     */
    private void showRewardVideoAd () {
        // With no ad or one the SDK says is not usable, this returns without calling
        // onRewardVerify, so the caller hears nothing.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
            return;
        }
        // The listener must be attached before showRewardVideoAd below, or the reward and dismiss
        // events of this showing would not be seen.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {}

            @Override
            public void onPageDismiss() {
                // The outcome is reported once, on dismissal, whether or not onRewardVerify fired
                // during playback.
                if (onRewardVerify != null) {
                    onRewardVerify.onReward(isRewardVerify, advertId);
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {}

            @Override
            public void onVideoPlayEnd() {}

            @Override
            public void onVideoPlayStart() {}

            @Override
            public void onVideoSkipToEnd(long l) {}

            @Override
            public void onRewardVerify() {
                // 标记奖励已达成，页面关闭时统一回调
                isRewardVerify = true;
            }
        });
        // The null passed here is the SDK's optional video configuration.
        rewardVideoAd.showRewardVideoAd(activity, null);
    }

    /**
     * 显示一个错误布局
     */
    @SuppressLint("DefaultLocale")
    protected View createNormalAd(ViewGroup parentView) {
        // The parent is used only for layout params with attach set to false, so the caller still
        // has to add the view itself.
        View normalAd = LayoutInflater.from(activity).inflate(R.layout.native_item_normal, parentView, false);
        NormalViewHolder vh = new NormalViewHolder(normalAd);
        vh.text.setText("没有广告");
        return normalAd;
    }

    /**
     * 创建图片创意广告布局
     */
    protected View createSingleImageAd(ViewGroup parentView, KsNativeAd ad) {
        // Inflated with no parent, so the root's layout params from the XML are not applied until
        // it is added to a container.
        View singleAd = LayoutInflater.from(activity).inflate(R.layout.native_item_single_image, null, false);
        AdSingleImageViewHolder holder = new AdSingleImageViewHolder(singleAd);

        // Common data is bound before the image loads, so clicks and download text work even when
        // no valid image exists.
        bindCommonData((ViewGroup) singleAd, holder, ad);

        // 加载图片
        List<KsImage> list = ad.getImageList();
        if (list != null && !list.isEmpty()) {
            // Only the first image is used; an invalid or null one returns the layout with the
            // image slot left empty.
            KsImage image = ad.getImageList().get(0);
            if (image == null || !image.isValid()) {
                return singleAd;
            }

            Glide.with(activity).load(image.getImageUrl()).into(holder.image);
        }
        return singleAd;
    }

    /**
     * 创建组图创意广告布局
     */
    protected View createGroupImageAd(ViewGroup parentView, KsNativeAd ad) {
        View groupAd = LayoutInflater.from(activity).inflate(R.layout.native_item_group_image, parentView, false);
        AdGroupImageViewHolder holder = new AdGroupImageViewHolder(groupAd);

        bindCommonData((ViewGroup) groupAd, holder, ad);

        List<KsImage> list = ad.getImageList();
        if (null != list && !list.isEmpty()) {
            // Each index keeps its own slot: with an invalid image at index 1, index 2 still goes
            // to imageRight and imageMid stays empty; images past the third are skipped.
            for (int i = 0; i < list.size(); ++i) {
                KsImage image = ad.getImageList().get(i);
                if (image == null || !image.isValid()) {
                    continue;
                }
                if (0 == i) {
                    Glide.with(activity).load(image.getImageUrl()).into(holder.imageLeft);
                } else if (1 == i) {
                    Glide.with(activity).load(image.getImageUrl()).into(holder.imageMid);
                } else if (2 == i) {
                    Glide.with(activity).load(image.getImageUrl()).into(holder.imageRight);
                }
            }
        }
        return groupAd;
    }

    /**
     * 创建一个视频创意广告布局
     */
    protected View createVideoAd(ViewGroup parentView, KsNativeAd ad) {
        View videoAd = LayoutInflater.from(activity).inflate(R.layout.native_item_video, parentView, false);
        AdVideoViewHolder holder = new AdVideoViewHolder(videoAd);

        bindCommonData((ViewGroup) videoAd, holder, ad);

        // 视频播放监听
        ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });

        // 快手返回视频view，需要放到自己的容器中
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .dataFlowAutoStart(false)
                .build();
        View videoView = ad.getVideoView(activity, config);
        // The SDK builds the player view; a view that already has a parent is skipped because
        // adding it again would throw IllegalStateException, and the container is cleared first so
        // only one player remains.
        if (videoView != null && videoView.getParent() == null) {
            holder.videoContainer.removeAllViews();
            holder.videoContainer.addView(videoView);
        }
        return videoAd;
    }

    /**
     * 创建一个视频创意广告布局
     */
    protected View createVideoInfoAd(ViewGroup parentView, KsNativeAd ad) {
        // Same video layout as createVideoAd, but no player view is placed in videoContainer.
        View videoAd = LayoutInflater.from(activity).inflate(R.layout.native_item_video, parentView, false);
        AdVideoViewHolder holder = new AdVideoViewHolder(videoAd);

        bindCommonData((ViewGroup) videoAd, holder, ad);

        // The video URL, duration and cover are read here but their values are not used.
        ad.getVideoUrl();
        ad.getVideoDuration();
        ad.getVideoCoverImage();

        // 上报播放状态
        ad.reportAdVideoPlayStart();
        ad.reportAdVideoPlayEnd();
        return videoAd;
    }


    /**
     * 展示广告的布局文件
     */
    private static class AdBaseViewHolder {
        TextView descText;
        ViewGroup downloadContainer;
        ImageView appIcon;
        TextView appTitle;
        TextView appDesc;
        TextView downloadButton;
        ViewGroup h5Container;
        TextView h5Desc;
        TextView h5OpenButton;
        TextView productName;
        ImageView dislikeButton;

        AdBaseViewHolder(View convertView) {
            descText = (TextView) convertView.findViewById(R.id.ad_desc);

            downloadContainer = (ViewGroup) convertView.findViewById(R.id.ad_download_container);
            appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
            appTitle = (TextView) convertView.findViewById(R.id.app_title);
            appDesc = (TextView) convertView.findViewById(R.id.app_desc);
            downloadButton = (TextView) convertView.findViewById(R.id.app_download_btn);

            h5Container = (ViewGroup) convertView.findViewById(R.id.ad_h5_container);
            h5Desc = (TextView) convertView.findViewById(R.id.h5_desc);
            h5OpenButton = (TextView) convertView.findViewById(R.id.h5_open_btn);

            productName = (TextView) convertView.findViewById(R.id.product_name);

            dislikeButton = (ImageView) convertView.findViewById(R.id.ad_dislike);
        }
    }

    /**
     * 普通布局
     */
    private static class NormalViewHolder {
        TextView text;

        NormalViewHolder(View convertView) {
            text = (TextView) convertView.findViewById(R.id.tv);
        }
    }

    /**
     * 单图布局
     */
    private static class AdSingleImageViewHolder extends AdBaseViewHolder {
        ImageView image;

        AdSingleImageViewHolder(View convertView) {
            super(convertView);

            image = (ImageView) convertView.findViewById(R.id.ad_image);
        }
    }

    /**
     * 组图布局
     */
    private static class AdGroupImageViewHolder extends AdBaseViewHolder {
        ImageView imageLeft;
        ImageView imageMid;
        ImageView imageRight;

        AdGroupImageViewHolder(View convertView) {
            super(convertView);

            imageLeft = (ImageView) convertView.findViewById(R.id.ad_image_left);
            imageMid = (ImageView) convertView.findViewById(R.id.ad_image_mid);
            imageRight = (ImageView) convertView.findViewById(R.id.ad_image_right);
        }
    }

    /**
     * 视频布局
     */
    private static class AdVideoViewHolder extends AdBaseViewHolder {
        FrameLayout videoContainer;

        AdVideoViewHolder(View convertView) {
            super(convertView);

            videoContainer = (FrameLayout) convertView.findViewById(R.id.video_container);
        }
    }

}
