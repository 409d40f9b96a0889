/*
 * Wraps one SDK express ad as a mediation banner. The constructor registers this object as the
 * ad's download, event and video listener. Each SDK callback is forwarded to the matching
 * mediation listener set through the setters, and dropped while that listener is null. The view is
 * rendered lazily into the activity given at construction and then reused.
 */
package com.ak.torch.plaksdk.banner;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IBannerAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreSpecialFunListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractBannerAdapterImpl;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.ad.response.ExpressData;

/**
 * A banner over the SDK's express ad: its view is the express ad rendered in the loader's
 * activity, and the SDK's event, video and download callbacks go to the mediation listeners.
 */
public final class BannerAdapter extends AbstractBannerAdapterImpl implements AkDownloadListener, AkVideoListener, ExpressEventListener {

    private final ExpressData expressData;
    private final Activity activity;
    /**
     * Holds the first non-null render result. While it is still null, each getView renders again.
     */
    private View bannerView;
    private TorchCoreEventListener<IBannerAdapter> eventListener;
    private TorchCoreVideoListener<IBannerAdapter> videoListener;
    private TorchCoreDownloadListener<IBannerAdapter> downloadListener;
    /**
     * Receives onAdReceive when the SDK reports a successful render.
     */
    private TorchCoreSpecialFunListener<IBannerAdapter> specialFunListener;

    public BannerAdapter(ReqInfo reqInfo, ExpressData expressData, Activity activity) {
        super(expressData, reqInfo);
        this.expressData = expressData;
        this.activity = activity;
        // Any SDK callback that arrives before the matching setter runs is dropped by the null
        // checks below.
        expressData.setDownloadListener(this);
        expressData.setEventListener(this);
        expressData.setVideoListener(this);
    }

    @Override
    public final int getActionType() {
        return expressData.getActionType();
    }

    @Override
    @NonNull
    public final String getAdSourceIcon() {
        // This source has no icon, so callers get an empty string rather than null.
        return "";
    }

    @Override
    @NonNull
    public final String getAdSourceName() {
        return expressData.getAkSourceName();
    }

    @Override
    public final int getECPM() {
        // Non-positive prices are reported as -1. An ecpm of 0 gives -1; an ecpm of 250 gives 250.
        return expressData.getEcpm() <= 0 ? -1 : expressData.getEcpm();
    }

    /**
     * Rendered on the first call; null when the SDK could not render it.
     */
    @Override
    public final View getView() {
        if (bannerView == null) {
            bannerView = expressData.render(activity);
        }
        return bannerView;
    }

    @Override
    public final void onAdClick(View view) {
        if (eventListener != null) {
            // No click coordinates are passed on; both extra arguments are null.
            eventListener.onAdClick(this, view, null, null);
        }
    }

    @Override
    public final void onAdClose(View view) {
        if (eventListener != null) {
            eventListener.onAdClose(this);
        }
    }

    @Override
    public final void onAdShow(View view) {
        if (eventListener != null) {
            // The SDK's show event is reported as onAdSourceAdShow.
            eventListener.onAdSourceAdShow(this);
        }
    }

    @Override
    public final void onRenderSuccess(View view) {
        if (specialFunListener != null) {
            specialFunListener.onAdReceive(this);
        }
    }

    @Override
    public final void onRenderFailed(int code, String msg) {
    }

    @Override
    public final void onCancel() {
        if (downloadListener != null) {
            downloadListener.onDownloadCanceled(this);
        }
    }

    @Override
    public final void onCompleted(String path) {
        if (downloadListener != null) {
            downloadListener.onDownloadCompleted(this);
        }
    }

    @Override
    public final void onContinued() {
        if (downloadListener != null) {
            // onDownloadContinued and onDownloadPaused both pass the fixed value 3 as their second
            // argument.
            downloadListener.onDownloadContinued(this, 3);
        }
    }

    @Override
    public final void onFailed(int code, String msg) {
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(this, code, msg);
        }
    }

    @Override
    public final void onInstall(String packageName) {
        if (downloadListener != null) {
            // The installed package name is passed through unchanged.
            downloadListener.onInstallCompleted(this, packageName);
        }
    }

    @Override
    public final void onPause() {
        if (downloadListener != null) {
            downloadListener.onDownloadPaused(this, 3);
        }
    }

    @Override
    public final void onProgress(int progress) {
        if (downloadListener != null) {
            // The SDK's progress value is passed through unchanged, as it is in each video
            // callback below.
            downloadListener.onDownloadProgress(this, progress);
        }
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onStart() {
        if (downloadListener != null) {
            downloadListener.onDownloadStart(this);
        }
    }

    @Override
    public final void onVideoCompleted(int progress) {
        if (videoListener != null) {
            videoListener.onVideoCompleted(this, progress);
        }
    }

    @Override
    public final void onVideoContinue(int progress) {
        if (videoListener != null) {
            videoListener.onVideoContinue(this, progress);
        }
    }

    @Override
    public final void onVideoError(int code, String msg) {
        if (videoListener != null) {
            videoListener.onVideoError(this, code, msg);
        }
    }

    @Override
    public final void onVideoLoad() {
        if (videoListener != null) {
            videoListener.onVideoLoad(this);
        }
    }

    @Override
    public final void onVideoPaused(int progress) {
        if (videoListener != null) {
            videoListener.onVideoPaused(this, progress);
        }
    }

    @Override
    public final void onVideoStart(int progress) {
        if (videoListener != null) {
            videoListener.onVideoStart(this, progress);
        }
    }

    @Override
    public final void setDownloadListener(TorchCoreDownloadListener<IBannerAdapter> downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public final void setEventListener(TorchCoreEventListener<IBannerAdapter> eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void setVideoListener(TorchCoreVideoListener<IBannerAdapter> videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public final void setTorchCoreSpecialFunListener(TorchCoreSpecialFunListener<IBannerAdapter> listener) {
        // Stores the listener that onRenderSuccess notifies.
        this.specialFunListener = listener;
    }
}
