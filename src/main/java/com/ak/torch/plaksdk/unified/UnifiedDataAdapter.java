/*
 * Wraps one loaded UnifiedData in the torch core's unified adapter interface. The constructor
 * registers this object as the data's download, event and video listener. SDK callbacks are then
 * forwarded to the torch listeners supplied through the setters, and they are dropped while no
 * listener is set. Getters expose the creative's fields, turning unknown action or show types and
 * non-positive ECPM into -1. setBuilder must be called to render the ad: it swaps the host root
 * view for an AkRootView, maps the host's child views onto an SDK builder, and for video creatives
 * inserts an AkMediaView.
 */
package com.ak.torch.plaksdk.unified;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.base.monitor.onAdVisibleChangedListener;
import com.ak.torch.core.services.adplaforms.ad.IUnifiedAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractUnifiedAdapterImpl;
import com.ak.torch.core.services.adplaforms.view.ITorchMediaView;
import com.ak.torch.core.services.adplaforms.view.ITorchRootView;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.UnifiedEventListener;
import com.qihoo.ak.ad.response.UnifiedData;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.view.AkMediaView;
import com.qihoo.ak.view.AkRootView;
import com.qihoo.ak.view.unified.UnifiedBuilder;

import java.lang.ref.WeakReference;
import java.util.List;

public final class UnifiedDataAdapter extends AbstractUnifiedAdapterImpl implements onAdVisibleChangedListener, AkDownloadListener, AkVideoListener, UnifiedEventListener {
    private final UnifiedData unifiedData;
    private TorchCoreEventListener<IUnifiedAdapter> eventListener;
    private TorchCoreDownloadListener<IUnifiedAdapter> downloadListener;
    private TorchCoreVideoListener<IUnifiedAdapter> videoListener;
    /**
     * Held weakly; it is only dereferenced inside setBuilder, while the caller's Activity argument
     * still holds it strongly.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set by setBuilder; onAdClick reads the clicked view and the touch points from it.
     */
    private ITorchRootView rootView;
    private ITorchMediaView mediaView;
    private TorchVideoOption videoOption;

    public UnifiedDataAdapter(ReqInfo reqInfo, UnifiedData unifiedData, TorchVideoOption videoOption, int index) {
        super(unifiedData, reqInfo, index);
        this.unifiedData = unifiedData;
        this.unifiedData.setDownloadListener(this);
        this.unifiedData.setEventListener(this);
        this.unifiedData.setVideoListener(this);
        this.videoOption = videoOption;
        // A null option is replaced by a default-built one, so setBuilder can call the option's
        // getters without a null check.
        if (this.videoOption == null) {
            this.videoOption = new TorchVideoOption.Builder().build();
        }
    }

    @Override
    public final void setVideoOption(TorchVideoOption videoOption) {

    }

    @Override
    public final void onBindFailed(int code, String msg) {
    }

    @Override
    public final void onReady() {
    }

    /**
     * Comes from the SDK's event listener and reports that the source ad itself was shown.
     */
    @Override
    public void onAdShow(View view) {
        if (eventListener != null) {
            eventListener.onAdSourceAdShow(this);
        }
    }

    @Override
    public void onAdClick(View view) {
        if (eventListener != null) {
            // Forwards the root view and its recorded down and up points, so the click is reported
            // against the host's container.
            eventListener.onAdClick(this, rootView.getView(), rootView.getPointDown(), rootView.getPointUp());
        }
    }

    /**
     * Comes from the root view's show listener registered in setBuilder, not from the SDK, and
     * reports that the root view became visible.
     */
    @Override
    public void onAdRootViewShow(View rootView) {
        if (eventListener != null) {
            eventListener.onRootViewAdShow(this);
        }
    }

    @Override
    public void onAdRootViewGone(View rootView) {
    }

    @Override
    public final int getActionType() {
        // Only 0, 1 and 2 pass through. Any other SDK value, such as 5, becomes -1.
        final int type = unifiedData.getActionType();
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return -1;
    }

    @Override
    public final int getShowMode() {
        // Only show types 10 through 13 pass through. Any other value, such as 9, becomes -1.
        final int sourceType = unifiedData.getShowType();
        switch (sourceType) {
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
        }
        return -1;
    }

    @Override
    @NonNull
    public final String getAdSourceName() {
        return unifiedData.getAkSourceName();
    }

    @NonNull
    @Override
    public final String getAdSourceIcon() {
        return "";
    }

    @Override
    public final int getECPM() {
        // A value of 0 or below becomes -1, and a positive value passes through, so 150 stays 150.
        return unifiedData.getEcpm() <= 0
                ? -1
                : unifiedData.getEcpm();
    }

    @Override
    public final String getAdLogo() {
        return unifiedData.getLogo();
    }

    @Override
    public final String getTitle() {
        return unifiedData.getTitle();
    }

    @Override
    public final String getDescription() {
        return unifiedData.getDesc();
    }

    @Override
    public final String getButtonText() {
        return unifiedData.getCallToAction();
    }

    @Override
    public final int getImageWidth() {
        return unifiedData.getImageWidth();
    }

    @Override
    public final int getImageHeight() {
        return unifiedData.getImageHeight();
    }

    @Override
    public final String getContentImg() {
        return unifiedData.getContentImg();
    }

    @Override
    public final List<String> getImageList() {
        return unifiedData.getImageList();
    }

    @NonNull
    @Override
    public final String getAppPrivacyUrl() {
        return "";
    }

    @NonNull
    @Override
    public final String getAppVersion() {
        return "";
    }

    @NonNull
    @Override
    public final String getAppPublisher() {
        return "";
    }

    @NonNull
    @Override
    public final String getAppName() {
        return "";
    }

    @NonNull
    @Override
    public final String getAppIconUrl() {
        return "";
    }

    @NonNull
    @Override
    public final String getAppPackageName() {
        return "";
    }

    @NonNull
    @Override
    public final String getAppPermissionInfo() {
        return "";
    }

    @Override
    public final void setEventListener(TorchCoreEventListener<IUnifiedAdapter> eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void setDownloadListener(TorchCoreDownloadListener<IUnifiedAdapter> downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public final void setVideoListener(TorchCoreVideoListener<IUnifiedAdapter> videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public final void changeDownloadStatus() {
    }

    @Override
    public final int getAppStatus() {
        return 0;
    }

    @Override
    public final void setBuilder(Activity activity, IUnifiedAdapter.Builder builder) {
        activityRef = new WeakReference<>(activity);
        rootView = builder.getRootView();
        mediaView = builder.getMediaView();
        // Without a host root view the method stops here, so no views are bound and
        // unifiedData.setBuilder is never called.
        if (rootView == null)
            return;

        // Registering here is what routes root-view visibility to onAdRootViewShow.
        rootView.setShowListener(this);
        // The SDK's own root view is created and substituted into the host's root container, so
        // the SDK can track the ad inside it.
        AkRootView adRootView = new AkRootView(activityRef.get());
        rootView.bindAd(activityRef.get());
        rootView.replaceRootView(adRootView, false);
        // Maps each host child view to its SDK role. Views the host builder did not supply are
        // passed through as returned.
        UnifiedBuilder.Builder akBuilder = UnifiedBuilder.builder();
        akBuilder.bindRootView(adRootView);
        akBuilder.bindAdSourceView(builder.getAdSourceView());
        akBuilder.bindCallToActionView(builder.getCallToActionView());
        akBuilder.bindContentImgView(builder.getImageView());
        akBuilder.bindDescView(builder.getDescriptionView());
        akBuilder.bindIconView(builder.getIconView());
        akBuilder.bindTitleView(builder.getTitleView());
        // Video setup happens only when the base class reports a video creative. The stored torch
        // option's autoplay, label and sound are copied into an AkVideoOption on the data.
        if (hasVideo()) {
            AkMediaView akMediaView = new AkMediaView(activityRef.get());
            unifiedData.setVideoOption(AkVideoOption.builder()
                    .setAutoPlay(videoOption.isAutoPlay())
                    .setLabelText(videoOption.getLabel())
                    .setSound(videoOption.getSound())
                    .build());
            // With no host media view, the video option is still applied but no AkMediaView is
            // bound.
            if (mediaView != null) {
                // Clearing the container first leaves exactly one AkMediaView in it, even if
                // setBuilder runs again on the same view.
                mediaView.getView().removeAllViews();
                mediaView.getView().addView(akMediaView);
                akBuilder.bindMediaView(akMediaView);
            }
        }
        // Passes the caller's Activity directly rather than the weak reference.
        unifiedData.setBuilder(activity, akBuilder.build());
    }


    @Override
    public final void onAdClose() {

    }

    @Override
    public void onStart() {
        if (downloadListener != null)
            downloadListener.onDownloadStart(this);
    }

    @Override
    public void onProgress(int progress) {
        if (downloadListener != null)
            downloadListener.onDownloadProgress(this, progress);
    }

    /**
     * Pause and continue forward a fixed status argument of 3 instead of a value from the SDK.
     */
    @Override
    public void onPause() {
        if (downloadListener != null)
            downloadListener.onDownloadPaused(this, 3);
    }

    @Override
    public void onCancel() {
        if (downloadListener != null)
            downloadListener.onDownloadCanceled(this);
    }

    @Override
    public void onFailed(int code, String msg) {
        if (downloadListener != null)
            downloadListener.onDownloadFailed(this, code, msg);
    }

    @Override
    public void onInstall(String url) {
        if (downloadListener != null)
            downloadListener.onInstallCompleted(this, url);
    }

    /**
     * The completed URL is dropped; only onInstall forwards its URL.
     */
    @Override
    public void onCompleted(String url) {
        if (downloadListener != null)
            downloadListener.onDownloadCompleted(this);
    }

    @Override
    public void onContinued() {
        if (downloadListener != null)
            downloadListener.onDownloadContinued(this, 3);
    }

    /**
     * Each video callback passes the SDK's duration or error through unchanged, tagged with this
     * adapter.
     */
    @Override
    public void onVideoStart(int duration) {
        if (videoListener != null) {
            videoListener.onVideoStart(this, duration);
        }
    }

    @Override
    public void onVideoPaused(int duration) {
        if (videoListener != null) {
            videoListener.onVideoPaused(this, duration);
        }
    }

    @Override
    public void onVideoContinue(int duration) {
        if (videoListener != null) {
            videoListener.onVideoContinue(this, duration);
        }
    }

    @Override
    public void onVideoCompleted(int duration) {
        if (videoListener != null) {
            videoListener.onVideoCompleted(this, duration);
        }
    }

    @Override
    public void onVideoError(int code, String errorMsg) {
        if (videoListener != null) {
            videoListener.onVideoError(this, code, errorMsg);
        }
    }

    @Override
    public void onVideoLoad() {
        if (videoListener != null) {
            videoListener.onVideoLoad(this);
        }
    }
}
