/*
 * Wraps one InterstitialData from the Ak SDK as a mediation-layer interstitial ad. The constructor
 * registers this object as the data's download and event listener. Each SDK callback is forwarded,
 * with this adapter as the source, to the listener set through setDownloadListener or
 * setEventListener, and earlier callbacks are dropped by null checks. show hands an activity to
 * the SDK data, either one passed in or the one in the weak reference from the requester.
 */
package com.ak.torch.plaksdk.interstitial;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IInterstitialAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractInterstitialAdapterImpl;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkEventListener;
import com.qihoo.ak.ad.response.InterstitialData;

import java.lang.ref.WeakReference;

public final class InterstitialAdapter extends AbstractInterstitialAdapterImpl implements AkDownloadListener, AkEventListener {

    private final InterstitialData interstitialData;
    /**
     * Shared with InterstitialAdRequester; its referent is cleared once the activity is garbage
     * collected.
     */
    private final WeakReference<Activity> activityRef;
    private TorchCoreEventListener<IInterstitialAdapter> eventListener;
    private TorchCoreDownloadListener<IInterstitialAdapter> downloadListener;


    public InterstitialAdapter(ReqInfo reqInfo, InterstitialData interstitialData, WeakReference<Activity> activityRef) {
        super(interstitialData, reqInfo);
        this.activityRef = activityRef;
        this.interstitialData = interstitialData;
        interstitialData.setDownloadListener(this);
        interstitialData.setEventListener(this);
    }

    @Override
    public final int getActionType() {
        // Unlike ExpressAdapter, the action type is taken from the SDK data.
        return interstitialData.getActionType();
    }

    @Override
    @NonNull
    public final String getAdSourceIcon() {
        return "";
    }

    @Override
    @NonNull
    public final String getAdSourceName() {
        return interstitialData.getAkSourceName();
    }

    @Override
    public final int getECPM() {
        // Uses the same normalization as the express adapter: an eCPM of 0 or below becomes -1, so
        // 0 gives -1 and 120 gives 120.
        return interstitialData.getEcpm() <= 0 ? -1 : interstitialData.getEcpm();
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
            downloadListener.onDownloadCompleted(this);
        }
    }

    @Override
    public final void onContinued() {
        if (downloadListener != null) {
            // A fixed 3 is passed as the second argument, as in onPause and in the express
            // adapter.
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
    public final void setDownloadListener(TorchCoreDownloadListener<IInterstitialAdapter> downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public final void setEventListener(TorchCoreEventListener<IInterstitialAdapter> eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void setVideoListener(TorchCoreVideoListener<IInterstitialAdapter> videoListener) {

    }

    @Override
    public final void show() {
        // The weakly held activity is resolved at call time; if it has been collected, get()
        // returns null and that null is passed on.
        show(activityRef.get());
    }

    @Override
    public final void show(Activity activity) {
        // Showing is done by calling onAdShow on the SDK data with the given activity.
        interstitialData.onAdShow(activity);
    }
}
