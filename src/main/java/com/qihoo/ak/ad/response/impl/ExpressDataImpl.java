/*
 * Wraps one AdInfo as a template ad. The caller sets it up through the setters and then turns it
 * into a View with render(). render passes the stored video option and the current referents of
 * the weak event and download listeners to the view builder, so those setters must be called
 * first. The video listener given to the view is an internal ExpressVideoListener, which looks up
 * the caller's video listener on every event. Whether rendering worked is reported to the event
 * listener through task objects, and startVideo and stopVideo act on the rendered view.
 */
package com.qihoo.ak.ad.response.impl;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.view.AdBaseView;
import com.qihoo.ak.ad.base.view.AdBuilder.ExpressBuilder;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.ad.response.ExpressData;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.info.ExpressAdSize;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.utils.CollectionUtils;

import java.lang.ref.WeakReference;

/**
 * 模板广告数据
 */
public class ExpressDataImpl implements ExpressData {

    /**
     * 模板广告布局
     */
    ExpressBuilder mExpressView;

    /**
     * 视频配置
     */
    private AkVideoOption mAkVideoOption;

    /**
     * ExpressEventListener
     */
    private WeakReference<ExpressEventListener> mExpressEventListener = new WeakReference<>(null);

    /**
     * 视频相关回调
     */
    WeakReference<AkVideoListener> mAkVideoListener = new WeakReference<>(null);

    /**
     * 数据处理对象
     */
    AdInfo mAkSourceAd;

    /**
     * Held weakly like the other listeners. The caller must keep its own strong reference, or
     * get() yields null when render runs and the view is built without a download listener.
     */
    private WeakReference<AkDownloadListener> mAkDownloadListener = new WeakReference<>(null);

    /**
     * Internal forwarder created once per instance, and it is what the view receives. It reads
     * mAkVideoListener on every event, so setVideoListener still takes effect after render.
     */
    private AkVideoListener akVideoListener;

    /**
     * 广告大小
     */
    private ExpressAdSize mAdSize;

    /**
     * 构造方法
     *
     * @param size   广告大小
     * @param sourceAd 数据对象
     */
    public ExpressDataImpl(ExpressAdSize size, AdInfo sourceAd) {
        akVideoListener = new ExpressVideoListener(this);
        mAdSize = size;
        mAkSourceAd = sourceAd;
    }

    @Override
    public int getActionType() {
        return AdInfoUtils.getActionType(mAkSourceAd);
    }

    @Override
    public String getAkSourceName() {
        // The extra block is read without a check, so an ad whose extra is null throws
        // NullPointerException here and in getLogo.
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
    public View render(@NonNull Activity activity) {
        try {
            // Each call builds a new view and replaces mExpressView. The listeners are read with
            // get() at this point, so a listener set later does not reach this view; only the
            // render callbacks below read the reference at notify time.
            mExpressView = AdBaseView.newBuilder()
                    .setActivity(activity)
                    .setAdInfo(mAkSourceAd)
                    .setVideoOption(mAkVideoOption)
                    .setEventListener(mExpressEventListener.get())
                    .setVideoListener(akVideoListener)
                    .setDownloadListener(mAkDownloadListener.get())
                    .build();
            mExpressView.setLayout(mAdSize.getLayoutParams());
            mExpressView.reset();
            // Reached only when build, setLayout and reset all finished without throwing.
            CollectionUtils.notifyWeakListener(mExpressEventListener, new ExpressRenderSuccessTask(this));
        } catch (Throwable cause) {
            // Any Throwable, errors included, becomes a render-failed callback instead of
            // propagating to the caller.
            CollectionUtils.notifyWeakListener(mExpressEventListener, new ExpressRenderFailedTask(this));
        }
        // After a failure this returns whatever mExpressView holds. That is null if build threw on
        // the first call, the new view if setLayout or reset threw, or the earlier view if build
        // threw on a later call.
        return (View) mExpressView;
    }

    @Override
    public void setVideoListener(@NonNull AkVideoListener listener) {
        this.mAkVideoListener = new WeakReference<>(listener);
    }

    @Override
    public void setVideoOption(@NonNull AkVideoOption option) {
        this.mAkVideoOption = option;
    }

    @Override
    public void startVideo() {
        // Before the first render mExpressView is null, so startVideo and stopVideo do nothing.
        if (mExpressView != null) {
            mExpressView.show();
        }
    }

    @Override
    public void stopVideo() {
        if (mExpressView != null) {
            mExpressView.release();
        }
    }

    @Override
    public void setDownloadListener(@NonNull AkDownloadListener listener) {
        this.mAkDownloadListener = new WeakReference<>(listener);
    }

    @Override
    public void setEventListener(@NonNull ExpressEventListener listener) {
        this.mExpressEventListener = new WeakReference<>(listener);
    }

}
