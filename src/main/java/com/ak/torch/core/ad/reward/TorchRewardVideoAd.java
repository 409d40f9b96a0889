/*
 * Wraps a reward-video adapter and turns its callbacks into tracking marks, UI-thread calls to the
 * app's TorchAdRewardListener and, when a service named self_check is registered, event checks.
 * The constructor registers a download forwarder and an anonymous AkRewardListener on the adapter.
 * Each mark-sending callback reads the tracking data from mRewardVideoAdapter.getTkBean() and
 * sends it through MarkPointService. show asks the adapter to display the video, and isReady
 * reports whether it can.
 */
package com.ak.torch.core.ad.reward;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.Nullable;

import com.ak.torch.base.config.Event;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.listeners.DownloadEventForwarder;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;
import com.ak.torch.core.services.adplaforms.base.ICheckService;
import com.ak.torch.core.services.adplaforms.listener.AkRewardListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardListener;
import com.ak.torch.core.services.markpoint.MarkPointService;

@SuppressWarnings({"unused", "WeakerAccess"})
public class TorchRewardVideoAd {
    private DownloadEventForwarder<TorchRewardVideoAd, IRewardVideoAdapter> mCoreDownloadListener;
    // All getters and all tracking data come from this adapter.
    final IRewardVideoAdapter mRewardVideoAdapter;
    TorchAdRewardListener mRewardListener;

    // Fetched once from AkSystem at construction and used by every callback that sends a mark.
    MarkPointService mMarkPointService;
    // Set on the first show callback and never cleared, so each instance sends the
    // first-impression mark at most once.
    boolean isAdShowed = false;

    public TorchRewardVideoAd(IRewardVideoAdapter rewardVideoAdapter) {
        this.mRewardVideoAdapter = rewardVideoAdapter;

        mMarkPointService = AkSystem.getService(MarkPointService.class);

        // The download forwarder is built around this ad and registered once; this class has no
        // setter for an app download listener.
        mCoreDownloadListener = new DownloadEventForwarder<>(this);
        rewardVideoAdapter.setDownloadListener(mCoreDownloadListener);
        // Calls into mRewardListener are posted with Task.callonUIThread rather than made on the
        // callback's thread; marks and self checks run directly.
        rewardVideoAdapter.setRewardAdListener(new AkRewardListener() {
            @Override
            public void onAdClick(@Nullable View view, @Nullable Point down, @Nullable Point up) {
                // The tracking mark goes out before the app is told, whether or not a listener is
                // set; the view and touch points are not used.
                mMarkPointService
                        .createMark(mRewardVideoAdapter.getTkBean(), Event.AdClick)
                        .send();
                if (hasListener()) {
                    Task.callonUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mRewardListener.onAdClick();
                        }
                    });
                }
                // The self_check service is optional: it is looked up on every event, skipped when
                // absent, and cast to ICheckService when present.
                BaseService baseService = AkSystem.getService("self_check");
                if (baseService != null) {
                    ICheckService serviceCheck = (ICheckService) baseService;
                    serviceCheck.check_AdEvent(mRewardVideoAdapter.getTorchAdSpaceId(), mRewardVideoAdapter.getAdSourceSpaceId(), mRewardVideoAdapter.getAdSourceId(), "点击");
                }
            }

            @Override
            public void onAdClosed() {
                // Close sends its mark and notifies the app the same way as click; the self check
                // gets the close label.
                mMarkPointService
                        .createMark(mRewardVideoAdapter.getTkBean(), Event.AdClose)
                        .send();

                if (hasListener())
                    Task.callonUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mRewardListener.onAdClose();
                        }
                    });
                BaseService baseService = AkSystem.getService("self_check");
                if (baseService != null) {
                    ICheckService serviceCheck = (ICheckService) baseService;
                    serviceCheck.check_AdEvent(mRewardVideoAdapter.getTorchAdSpaceId(), mRewardVideoAdapter.getAdSourceSpaceId(), mRewardVideoAdapter.getAdSourceId(), "关闭");
                }
            }

            @Override
            public void onAdShowed(@Nullable View view) {
                // The first show sends AdImpi and sets isAdShowed; every later show, for example a
                // second onAdShowed on the same ad, sends AdImpiSlide instead.
                if (isAdShowed)
                    mMarkPointService
                            .createMark(mRewardVideoAdapter.getTkBean(), Event.AdImpiSlide)
                            .send();
                else {
                    isAdShowed = true;
                    mMarkPointService.createMark(mRewardVideoAdapter.getTkBean(), Event.AdImpi)
                            .send();
                }
                if (hasListener()) {
                    Task.callonUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mRewardListener.onAdShow();
                        }
                    });
                }

                BaseService baseService = AkSystem.getService("self_check");
                if (baseService != null) {
                    ICheckService serviceCheck = (ICheckService) baseService;
                    serviceCheck.check_AdEvent(mRewardVideoAdapter.getTorchAdSpaceId(), mRewardVideoAdapter.getAdSourceSpaceId(), mRewardVideoAdapter.getAdSourceId(), "展示");
                }
            }

            // Reward sends no mark and no self check; only the app hears about it.
            @Override
            public void onReward() {
                if (hasListener())
                    Task.callonUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mRewardListener.onReward();
                        }
                    });
            }

            @Override
            public void onVideoChanged(@Nullable View view, @VideoStatus int what, int position) {
                // Status values 80 to 85 are sent as mark codes with the same number; any other
                // value is ignored. Only 85 also notifies the listener through onVideoComplete.
                switch (what) {
                    case 80:
                        mMarkPointService
                                .createMark(mRewardVideoAdapter.getTkBean(), Event.VideoImp)
                                .send();
                        break;
                    case 81:
                        mMarkPointService
                                .createMark(mRewardVideoAdapter.getTkBean(), Event.VideoStart)
                                .send();
                        break;
                    case 82:
                        mMarkPointService
                                .createMark(mRewardVideoAdapter.getTkBean(), Event.VideoPause)
                                .send();
                        break;
                    case 83:
                        mMarkPointService
                                .createMark(mRewardVideoAdapter.getTkBean(), Event.VideoContinue)
                                .send();
                        break;
                    case 84:
                        mMarkPointService
                                .createMark(mRewardVideoAdapter.getTkBean(), Event.VideoExit)
                                .send();
                        break;
                    case 85:
                        mMarkPointService
                                .createMark(mRewardVideoAdapter.getTkBean(), Event.VideoComplete)
                                .send();

                        if (hasListener())
                            Task.callonUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRewardListener.onVideoComplete();
                                }
                            });
                        break;
                }
            }

            // Progress updates are ignored: no mark and no listener call.
            @Override
            public void updateVideoProgress(int i) {

            }
        });
    }

    // Checked on the callback's thread before posting, so no Runnable is queued when no listener
    // is set.
    final boolean hasListener() {
        return mRewardListener != null;
    }

    public String getAdSourceIcon() {
        return mRewardVideoAdapter.getAdSourceIcon();
    }

    public int getAdSourceId() {
        return mRewardVideoAdapter.getAdSourceId();
    }

    public String getAdSourceName() {
        return mRewardVideoAdapter.getAdSourceName();
    }

    public String getAdSourceSpaceId() {
        return mRewardVideoAdapter.getAdSourceSpaceId();
    }

    public String getKey() {
        return mRewardVideoAdapter.getKey();
    }

    public String getTorchAdSpaceId() {
        return mRewardVideoAdapter.getTorchAdSpaceId();
    }

    // Delegates to the adapter; the wrapper keeps no readiness state.
    public boolean isReady() {
        return mRewardVideoAdapter.isReady();
    }

    // Only stores the reference; events arriving while it is null still send marks and self checks
    // but notify nobody.
    public void setRewardAdListener(TorchAdRewardListener mRewardListener) {
        this.mRewardListener = mRewardListener;
    }

    // Passes the activity to the adapter's onAdShow; the show mark is sent later, when the adapter
    // reports onAdShowed.
    public void show(Activity activity) {
        this.mRewardVideoAdapter.onAdShow(activity);
    }
}
