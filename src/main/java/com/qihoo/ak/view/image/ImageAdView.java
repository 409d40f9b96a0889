/*
 * Shows one ad image stretched to fill this view and turns its display and tap events into
 * listener callbacks and reports. The constructor builds the ImageView and registers this view as
 * its click handler. loadImage hands a URI to ImageLoader. onAdShow notifies the linked listener
 * and then reports the show. onClick notifies the listener, dispatches the click and reports it
 * with the mDownPoint coordinates from the base view.
 */
package com.qihoo.ak.view.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.ak.ad.base.view.AbstractRootView;
import com.qihoo.ak.ad.listener.SplashLinkedEventListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.click.ClickDispatcher;
import com.qihoo.ak.imageloader.ImageLoader;
import com.qihoo.ak.report.AdEventReporter;

/**
 * 用于单张图片展示自定义广告(比如闪屏开屏等), 仅适用于该用法
 */
public final class ImageAdView extends AbstractRootView implements View.OnClickListener {

    public ImageAdView(AdInfo adData, Context context) {
        super(context);
        this.adData = adData;

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView);

        // 广告点击监听
        mImageView.setOnClickListener(this);
    }

    /**
     * 图片加载
     */
    public final void loadImage(String uri) {
        ImageLoader.load(uri, mImageView);
    }

    // 广告展现上报
    @Override
    public final void onAdShow(View view) {
        super.onAdShow(view);

        // 广告展现
        if (linkedListener != null) {
            linkedListener.onAdShow(this);
        }

        // 上报
        if (isFirstShow.compareAndSet(true, false)) {
            // isFirstShow comes from the base view and only goes from true to false, so the first
            // call reports true and every later call reports false.
            AdEventReporter.reportShow(adData, true);
        } else {
            AdEventReporter.reportShow(adData, false);
        }
    }

    @Override
    public final void onClick(View v) {
        // 广告点击事件
        if (linkedListener != null) {
            linkedListener.onAdClick(this);
        }

        // 点击上报
        ClickDispatcher.dispatchClick(adData);
        AdEventReporter.reportClick(adData, mDownPoint.x, mDownPoint.y);
    }

    /**
     * Optional; while it is null, the show and click callbacks are skipped but dispatching and
     * reporting still run.
     */
    public final void setLinkedListener(SplashLinkedEventListener linkedListener) {
        this.linkedListener = linkedListener;
    }

    ////////////////////////////////////////////////////////////////////////////////////

    private ImageView mImageView;
    private AdInfo adData;
    private SplashLinkedEventListener linkedListener;

}
