/*
 * Wraps one AdInfo as an interstitial ad. The caller sets the event and download listeners, and
 * then onAdShow builds an EventAdView for the given activity and shows it. The getters read fields
 * of the ad or derive values through AdInfoUtils, and onAdClose only reports the close. The isShow
 * flag limits each instance to a single show.
 */
package com.qihoo.ak.ad.response.impl;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.view.EventAdView;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkEventListener;
import com.qihoo.ak.ad.response.InterstitialData;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.AdInfoUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 插屏数据
 *
 */
public class InterstitialDataImpl implements InterstitialData {

    /**
     * 是否已展示
     */
    private AtomicBoolean isShow = new AtomicBoolean(false);

    /**
     * Weak like mAkEventListener. Both are dereferenced only inside onAdShow, so the caller must
     * set them before that call and keep them strongly held, or the builder receives null.
     */
    private WeakReference<AkDownloadListener> mAkDownloadListener = new WeakReference<>(null);

    /**
     * 插屏事件监听
     */
    private WeakReference<AkEventListener> mAkEventListener = new WeakReference<>(null);

    /**
     * 数据处理对象
     */
    private AdInfo mAkSourceAd;

    /**
     * 构造方法
     *
     * @param sourceAd 数据处理对象
     */
    public InterstitialDataImpl(AdInfo sourceAd) {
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
    public int getEcpm() {
        return mAkSourceAd.ecpm;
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
    public void onAdClose() {
        AdEventReporter.reportClose(mAkSourceAd);
    }

    @Override
    public void onAdShow(@NonNull Activity activity) {
        // compareAndSet lets only the first call through, even when threads race. The flag is
        // never reset, so any later call on the same instance shows nothing.
        if (isShow.compareAndSet(false, true)) {
            EventAdView.newBuilder()
                    .setActivity(activity)
                    .setAdInfo(mAkSourceAd)
                    .setEventListener(mAkEventListener.get())
                    .setDownloadListener(mAkDownloadListener.get())
                    .build()
                    .show();
        } else {
            // Every call after the first only logs the AD_SHOW_ONCE description.
            Logger.debug(AdErrorCode.AD_SHOW_ONCE.getDescription());
        }
    }

    @Override
    public void setDownloadListener(@NonNull AkDownloadListener listener) {
        // Replacing a listener after onAdShow does not reach the view that was already built.
        this.mAkDownloadListener = new WeakReference<>(listener);
    }

    @Override
    public void setEventListener(@NonNull AkEventListener listener) {
        this.mAkEventListener = new WeakReference<>(listener);
    }

}
