/*
 * Wraps one ExpressData returned by the Ak SDK as a mediation-layer express ad. The constructor
 * registers this object as the data's download, event and video listener. Each SDK callback is
 * then forwarded, with this adapter as the source, to whichever core listener was set through the
 * matching setter, and callbacks that arrive before that are dropped by null checks. render hands
 * view creation to ExpressData, and onRenderSuccess or onRenderFailed pass render results to the
 * render listener.
 */
package com.ak.torch.plaksdk.express;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IExpressAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreRenderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.ad.response.ExpressData;

public final class ExpressAdapter extends AbstractExpressAdapterImpl implements AkDownloadListener, AkVideoListener, ExpressEventListener {

    /**
     * The wrapped SDK ad object; it supplies the source name, the eCPM and the rendered view.
     */
    private final ExpressData expressData;
    private TorchCoreRenderListener<IExpressAdapter> renderListener;
    private TorchCoreEventListener<IExpressAdapter> eventListener;
    private TorchCoreVideoListener<IExpressAdapter> videoListener;
    private TorchCoreDownloadListener<IExpressAdapter> downloadListener;

    /**
     * index is the ad's position in the SDK result list and goes to the superclass together with
     * the data and the request info.
     */
    public ExpressAdapter(ReqInfo reqInfo, ExpressData expressData, int index) {
        super(expressData, reqInfo, index);
        this.expressData = expressData;
        // Because registration happens in the constructor, SDK callbacks reach this adapter at
        // once, but they are forwarded only after the core calls the setters below.
        expressData.setDownloadListener(this);
        expressData.setEventListener(this);
        expressData.setVideoListener(this);
    }


    @Override
    public final int getActionType() {
        // Fixed at -1, whereas InterstitialAdapter reads its action type from the SDK data.
        return -1;
    }

    @Override
    @NonNull
    public final String getAdSourceIcon() {
        // No icon is provided for this source; the empty string keeps the non-null return.
        return "";
    }

    @Override
    public final int getAdSourceId() {
        return 1;
    }

    @Override
    @NonNull
    public final String getAdSourceName() {
        return expressData.getAkSourceName();
    }

    @Override
    public final int getECPM() {
        // Prices of zero or below become -1, so an eCPM of 0 returns -1 and 250 returns 250;
        // getEcpm is read twice.
        return expressData.getEcpm() <= 0 ? -1 : expressData.getEcpm();
    }

    @Override
    public final void onAdClick(View view) {
        if (eventListener != null) {
            // Only the view is forwarded; the two extra arguments are null.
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
            // The SDK show callback is reported to the core as onAdSourceAdShow.
            eventListener.onAdSourceAdShow(this);
        }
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
            // The file path from the SDK is not forwarded; the core learns only that the download
            // completed.
            downloadListener.onDownloadCompleted(this);
        }
    }

    @Override
    public final void onContinued() {
        if (downloadListener != null) {
            // A fixed 3 is passed as the second argument, the same value onPause uses.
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
            downloadListener.onDownloadProgress(this, progress);
        }
    }

    @Override
    public final void onReady() {

    }

    @Override
    public final void onRenderFailed(int code, String msg) {
        if (renderListener != null) {
            renderListener.onAdRenderFailed(this, code, msg);
        }
    }

    @Override
    public final void onRenderSuccess(View view) {
        if (renderListener != null) {
            // The rendered view is passed to the render listener together with this adapter.
            renderListener.onAdRenderSuccess(this, view);
        }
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
    @NonNull
    public final View render(Activity activity) {
        // The view is built by ExpressData.render for the given activity and returned unchanged.
        return expressData.render(activity);
    }

    @Override
    public final void setDownloadListener(TorchCoreDownloadListener<IExpressAdapter> downloadListener) {
        // The setters only store the listener; passing null stops that group of callbacks, because
        // every forwarding method checks for null first.
        this.downloadListener = downloadListener;
    }

    @Override
    public final void setEventListener(TorchCoreEventListener<IExpressAdapter> eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void setRenderListener(@NonNull TorchCoreRenderListener<IExpressAdapter> renderListener) {
        this.renderListener = renderListener;
    }

    @Override
    public final void setVideoListener(TorchCoreVideoListener<IExpressAdapter> videoListener) {
        this.videoListener = videoListener;
    }

}
