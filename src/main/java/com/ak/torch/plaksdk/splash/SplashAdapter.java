/*
 * Adapts one loaded splash response for the mediation layer: it shows the ad through the SDK and
 * passes display events on to two listeners. SplashAdRequester calls notifyShow, notifyClick and
 * notifyClose when the SDK reports those events. Each of these calls the render listener first and
 * then the event listener, skipping any that is unset. The container passed to show(ViewGroup) is
 * stored and reported with show and click events, so it is null if the ad was shown through
 * show(Activity).
 */
package com.ak.torch.plaksdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IRenderSplashAdapter;
import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRenderSplashAdapterImpl;
import com.qihoo.ak.ad.response.SplashData;

public final class SplashAdapter extends AbstractRenderSplashAdapterImpl {
    private SplashData splashData;
    private ViewGroup container;
    private TorchCoreEventListener<IRenderSplashAdapter> eventListener;
    private RenderSplashAdEventListener renderListener;

    public SplashAdapter(@NonNull ReqInfo reqInfo, SplashData splashData) {
        super(splashData, reqInfo);
        this.splashData = splashData;
    }

    @NonNull
    @Override
    public String getAdSourceIcon() {
        return "";
    }

    @NonNull
    @Override
    public String getAdSourceName() {
        return splashData.getAkSourceName();
    }

    @Override
    public int getECPM() {
        // A non-positive eCPM becomes -1; for example, 0 gives -1 and 300 gives 300.
        return splashData.getEcpm() > 0 ? splashData.getEcpm() : -1;
    }

    @Override
    public int getActionType() {
        return splashData.getActionType();
    }

    /**
     * The download and video listeners are not stored; only the event and render listeners receive
     * callbacks.
     */
    @Override
    public void setDownloadListener(TorchCoreDownloadListener<IRenderSplashAdapter> torchCoreDownloadListener) {

    }

    @Override
    public void setEventListener(TorchCoreEventListener<IRenderSplashAdapter> torchCoreEventListener) {
        this.eventListener = torchCoreEventListener;
    }

    @Override
    public void setVideoListener(TorchCoreVideoListener<IRenderSplashAdapter> torchCoreVideoListener) {

    }

    @Override
    public void setRenderSplashListener(RenderSplashAdEventListener splashListener) {
        this.renderListener = splashListener;
    }

    public void notifyClose() {
        if (null != this.renderListener) {
            renderListener.onAdClose();
        }
        if (null != this.eventListener) {
            eventListener.onAdClose(this);
        }
    }

    public void notifyShow() {
        if (null != this.renderListener) {
            renderListener.onAdShowed(container);
        }
        if (null != this.eventListener) {
            eventListener.onAdSourceAdShow(this);
        }
    }

    public void notifyClick() {
        if (null != this.renderListener) {
            renderListener.onAdClick(container);
        }
        if (null != this.eventListener) {
            // The click is reported with the container; the last two arguments are always null
            // here.
            eventListener.onAdClick(this, container, null, null);
        }
    }

    @Override
    public void show(ViewGroup container) {
        // Stored before showing so that show and click events fired during display carry this
        // container.
        this.container = container;
        splashData.show(container);
    }

    @Override
    public void show(Activity activity) {
        // When the Activity is finishing and a render listener is set, a render failure with code
        // 11010021 is reported and nothing is shown; without a render listener the ad is still
        // shown.
        if (activity.isFinishing()) {
            if (null != renderListener) {
                renderListener.onRenderFailure(11010021, "AK渲染开屏View返回后，当前Activity正在销毁");
                return;
            }
        }
        splashData.show(activity);
    }

}
