/*
 * Wraps one loaded rewarded-video response for the mediation layer and turns its SDK callbacks
 * into calls on the framework's listeners. The constructor registers this object as the response's
 * event, video and download listener, so those SDK callbacks land here. Cache results go to the
 * loader listener passed in by the requester. Playback and reward events go to the
 * AkRewardListener set through setRewardAdListener, and download events go to the listener set
 * through setDownloadListener. Each forwarder first checks its listener for null, so events that
 * arrive before a listener is set are dropped, not queued.
 */
package com.ak.torch.plaksdk.reward;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;
import com.ak.torch.core.services.adplaforms.listener.AkRewardListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.RewardEventListener;
import com.qihoo.ak.ad.response.RewardData;

public final class RewardVideoAdapter extends AbstractRewardVideoAdapterImpl implements RewardEventListener, AkVideoListener, AkDownloadListener {
    private final RewardData rewardData;
    private final TorchAdRewardLoaderListener<IRewardVideoAdapter> loaderListener;
    private TorchCoreDownloadListener<IRewardVideoAdapter> downloadListener;
    @Nullable
    private AkRewardListener rewardListener;
    public RewardVideoAdapter(ReqInfo reqInfo, RewardData rewardData, TorchAdRewardLoaderListener<IRewardVideoAdapter> loaderListener) {
        // The response goes to the base class and is also kept here for the SDK calls below.
        super(rewardData, reqInfo);
        this.rewardData = rewardData;
        this.loaderListener = loaderListener;
        this.rewardData.setEventListener(this);
        this.rewardData.setVideoListener(this);
        this.rewardData.setDownloadListener(this);
    }

    @NonNull
    @Override
    public String getAdSourceName() {
        return rewardData.getAkSourceName();
    }

    @NonNull
    @Override
    public String getAdSourceIcon() {
        return "";
    }

    @Override
    public int getECPM() {
        // A non-positive eCPM is reported as -1; for example, getEcpm() of 0 yields -1, while 250
        // yields 250.
        return rewardData.getEcpm() > 0 ? rewardData.getEcpm() : -1;
    }

    @Override
    public int getActionType() {
        // Always -1 here, unlike SplashAdapter, which reads the action type from its response.
        return -1;
    }

    @Override
    public void setDownloadListener(TorchCoreDownloadListener<IRewardVideoAdapter> torchCoreDownloadListener) {
        this.downloadListener = torchCoreDownloadListener;
    }

    /**
     * The framework's event and video listeners are not stored; playback and interaction events go
     * to rewardListener instead.
     */
    @Override
    public void setEventListener(TorchCoreEventListener<IRewardVideoAdapter> torchCoreEventListener) {

    }

    @Override
    public void setVideoListener(TorchCoreVideoListener<IRewardVideoAdapter> torchCoreVideoListener) {

    }

    @Override
    public boolean isReady() {
        // Readiness comes straight from the SDK response.
        return rewardData.isReady();
    }

    @Override
    public void setRewardAdListener(@NonNull AkRewardListener akRewardListener) {
        this.rewardListener = akRewardListener;
    }

    @Override
    public void onAdShow(Activity activity) {
        // Display is handed to the SDK response; the View overload further down is the SDK
        // callback that fires once the ad appears.
        rewardData.onAdShow(activity);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onAdCachedFailed(int errorCode, @NonNull String errorMsg) {
        // Forwarded to the loader listener given at construction, which is null if
        // setRewardCacheListener was not called before the ad loaded.
        if (null != loaderListener) {
            loaderListener.onAdCachedFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onAdCachedSuccess() {
        if (null != loaderListener) {
            // Hands this adapter itself to the loader listener when the SDK reports a successful
            // cache.
            loaderListener.onAdCached(this);
        }
    }

    @Override
    public void onAdShow(View adView) {
        if (null != rewardListener) {
            rewardListener.onAdShowed(adView);
        }
    }

    @Override
    public void onAdClick(View adView) {
        if (null != rewardListener) {
            // Only the view is reported; the two extra arguments are always null here.
            rewardListener.onAdClick(adView, null, null);
        }
    }

    @Override
    public void onAdClose(View adView) {
        if (null != rewardListener) {
            rewardListener.onAdClosed();
        }
    }

    @Override
    public void onReward() {
        if (null != rewardListener) {
            rewardListener.onReward();
        }
    }

    @Override
    public void onVideoLoad() {

    }

    @Override
    public void onVideoStart(int videoDuration) {
        if (null != rewardListener) {
            // Each playback event maps to its own fixed code, from 81 at start to 85 on
            // completion, with the duration or progress as the value.
            rewardListener.onVideoChanged(null, 81, videoDuration);
        }
    }

    @Override
    public void onVideoPaused(int progress) {
        if (null != rewardListener) {
            rewardListener.onVideoChanged(null, 82, progress);
        }
    }

    @Override
    public void onVideoContinue(int progress) {
        if (null != rewardListener) {
            rewardListener.onVideoChanged(null, 83, progress);
        }
    }

    @Override
    public void onVideoError(int errorCode, String message) {
        if (null != rewardListener) {
            // The SDK error code and message are not forwarded; only code 84 with a value of 0 is
            // reported.
            rewardListener.onVideoChanged(null, 84, 0);
        }
    }

    @Override
    public void onVideoCompleted(int duration) {
        if (null != rewardListener) {
            rewardListener.onVideoChanged(null, 85, duration);
        }
    }

    @Override
    public void onStart() {
        if (null != downloadListener) {
            downloadListener.onDownloadStart(this);
        }
    }

    @Override
    public void onPause() {
        if (null != downloadListener) {
            // Pause and continue both pass the fixed value 3 along with this adapter.
            downloadListener.onDownloadPaused(this, 3);
        }
    }

    @Override
    public void onContinued() {
        if (null != downloadListener) {
            downloadListener.onDownloadContinued(this, 3);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (null != downloadListener) {
            downloadListener.onDownloadProgress(this, progress);
        }
    }

    @Override
    public void onCompleted(String channel) {
        if (null != downloadListener) {
            // The channel argument is dropped; only the adapter is reported.
            downloadListener.onDownloadCompleted(this);
        }
    }

    @Override
    public void onFailed(int errCode, String msg) {
        if (null != downloadListener) {
            downloadListener.onDownloadFailed(this, errCode, msg);
        }
    }

    @Override
    public void onCancel() {
        if (null != downloadListener) {
            downloadListener.onDownloadCanceled(this);
        }
    }

    @Override
    public void onInstall(String pkgName) {
        if (null != downloadListener) {
            downloadListener.onInstallCompleted(this, pkgName);
        }
    }

}
