/*
 * Wraps one AdInfo as a native ad. Most getters read fields of the ad's extra and appInfo blocks
 * directly, while action type, show type and download status come from AdInfoUtils. setBuilder
 * passes the activity, the ad, the current listeners and the video option to UnifiedViewBuilder,
 * which builds from the caller's UnifiedBuilder. These values are read at that moment, so the
 * setters must be called before setBuilder. The video listener handed on is an internal
 * UnifiedVideoRelay bound to this instance, not the caller's listener.
 */
package com.qihoo.ak.ad.response.impl;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.UnifiedEventListener;
import com.qihoo.ak.ad.response.UnifiedData;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.view.unified.UnifiedBuilder;
import com.qihoo.ak.view.unified.UnifiedViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告数据
 *
 */
public class UnifiedDataImpl implements UnifiedData {

    /**
     * 广告数据
     */
    final AdInfo mAkSourceAd;

    /**
     * 视频相关回调
     */
    AkVideoListener mAkVideoListener;

    /**
     * 视频配置
     */
    private AkVideoOption mAkVideoOption;

    /**
     * 视频相关回调处理
     */
    private final AkVideoListener akVideoListener;

    /**
     * Plain strong reference, null until setDownloadListener runs, and passed to the view builder
     * as is.
     */
    private AkDownloadListener mAkDownloadListener;

    /**
     * UnifiedEventListener
     */
    private UnifiedEventListener mAkEventListener;

    /**
     * 构建对象
     *
     * @param sourceAd  数据处理对象
     */
    public UnifiedDataImpl(AdInfo sourceAd) {
        // The relay is created once per instance and is the only video listener the view builder
        // ever receives.
        this.akVideoListener = new UnifiedVideoRelay(this);
        this.mAkSourceAd = sourceAd;
    }

    @Override
    public int getActionType() {
        return AdInfoUtils.getActionType(mAkSourceAd);
    }

    @Override
    public String getAkSourceName() {
        return mAkSourceAd.extra.extText;
    }

    @Override
    public String getAppName() {
        // appInfo is read without a check, so an ad without it throws NullPointerException here
        // and in getAppPackageName.
        return mAkSourceAd.appInfo.appName;
    }

    @Override
    public String getAppPackageName() {
        return mAkSourceAd.appInfo.appPkg;
    }

    @Override
    public int getAppStatus() {
        return AdInfoUtils.getDownloadStatus(mAkSourceAd);
    }

    @Override
    public String getCallToAction() {
        return mAkSourceAd.extra.btnText;
    }

    @Override
    public String getContentImg() {
        return mAkSourceAd.extra.contentImg;
    }

    @Override
    public String getDesc() {
        return mAkSourceAd.extra.desc;
    }

    @Override
    public int getEcpm() {
        return mAkSourceAd.ecpm;
    }

    @Override
    public int getImageHeight() {
        return mAkSourceAd.extra.height;
    }

    @Override
    public List<String> getImageList() {
        // Builds a new list on each call, holding one url per image in the ad's order. An ad with
        // no images gives an empty list, and editing the result leaves the ad unchanged.
        List<String> res = new ArrayList<>();
        for (AdInfo.AdExtra.AdImage img : mAkSourceAd.extra.images) {
            res.add(img.url);
        }
        return res;
    }

    @Override
    public int getImageWidth() {
        return mAkSourceAd.extra.width;
    }

    @Override
    public String getLogo() {
        return mAkSourceAd.extra.logo;
    }

    @Override
    public int getShowType() {
        return AdInfoUtils.getShowType(mAkSourceAd);
    }

    @Override
    public String getTitle() {
        return mAkSourceAd.extra.title;
    }

    @Override
    public boolean isHasVideo() {
        // TextUtils.isEmpty treats null and "" alike, so a video field that is either one gives
        // false.
        return !TextUtils.isEmpty(mAkSourceAd.extra.video);
    }

    @Override
    public void onAdClose() {
        AdEventReporter.reportClose(this.mAkSourceAd);
    }

    @Override
    public void setBuilder(Activity activity, UnifiedBuilder builder) {
        // Listeners not yet set reach the builder as null. Setter calls made afterwards do not
        // reach views that were already built.
        UnifiedViewBuilder
                .withBuilder(builder)
                .setActivity(activity)
                .setAdInfo(mAkSourceAd)
                .setEventListener(mAkEventListener)
                .setDownloadListener(mAkDownloadListener)
                .setVideoListener(akVideoListener)
                .setVideoOption(mAkVideoOption)
                .build();
    }

    @Override
    public void setVideoListener(@NonNull AkVideoListener listener) {
        // This is the caller's listener; the view only receives akVideoListener.
        this.mAkVideoListener = listener;
    }

    @Override
    public void setVideoOption(@NonNull AkVideoOption option) {
        this.mAkVideoOption = option;
    }

    @Override
    public void setDownloadListener(@NonNull AkDownloadListener listener) {
        this.mAkDownloadListener = listener;
    }

    @Override
    public void setEventListener(@NonNull UnifiedEventListener listener) {
        this.mAkEventListener = listener;
    }

}
