package com.ak.torch.core.ad.express;

import android.app.Activity;
import android.view.View;

import com.ak.torch.base.monitor.onAdVisibleChangedListener;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.core.listeners.AdEventDispatcher;
import com.ak.torch.core.listeners.DownloadEventForwarder;
import com.ak.torch.core.listeners.RenderEventForwarder;
import com.ak.torch.core.listeners.VideoEventForwarder;
import com.ak.torch.core.services.adplaforms.ad.IExpressAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreRenderListener;
import com.ak.torch.core.view.TorchNativeRootView;

@SuppressWarnings({"unused", "WeakerAccess"})
public class TorchExpressAd {
    final IExpressAdapter mAdapter;
    final AdEventDispatcher<TorchExpressAd, IExpressAdapter> mCoreEventListener;
    private final RenderEventForwarder<TorchExpressAd, IExpressAdapter> mCoreRenderListener;
    TorchExpressInteractionListener mExpressListener;

    TorchNativeRootView mRootView;

    // Registers one forwarder per event kind with the adapter. Each forwarder is built with this
    // ad, so callbacks report this wrapper rather than the adapter. A null adapter throws here,
    // before any field is usable.
    public TorchExpressAd(IExpressAdapter adapter) {
        this.mAdapter = adapter;
        VideoEventForwarder<TorchExpressAd, IExpressAdapter> coreVideoListener = new VideoEventForwarder<>(this);
        mCoreEventListener = new AdEventDispatcher<>(this);
        DownloadEventForwarder<TorchExpressAd, IExpressAdapter> coreDownloadListener = new DownloadEventForwarder<>(this);
        mCoreRenderListener = new RenderEventForwarder<>(this);
        adapter.setVideoListener(coreVideoListener);
        adapter.setDownloadListener(coreDownloadListener);
        adapter.setEventListener(mCoreEventListener);
        adapter.setRenderListener(mCoreRenderListener);
    }

    public String getAdSourceIcon() {
        return mAdapter.getAdSourceIcon();
    }

    public int getAdSourceId() {
        return mAdapter.getAdSourceId();
    }

    public String getAdSourceName() {
        return mAdapter.getAdSourceName();
    }

    public String getAdSourceSpaceId() {
        return mAdapter.getAdSourceSpaceId();
    }

    // Returns null until render() has run; each render() replaces it with a new root view.
    public View getAdView() {
        return mRootView;
    }

    public String getKey() {
        return mAdapter.getKey();
    }

    public String getTorchAdSpaceId() {
        return mAdapter.getTorchAdSpaceId();
    }

    public void render(final Activity activity) {
        mRootView = new TorchNativeRootView(activity);
        mRootView.setShowListener(new onAdVisibleChangedListener() {
            @Override
            public void onAdRootViewShow(View view) {
                // Reports the valid show (mark 10), then removes itself, so each root view reports
                // its show only once.
                mCoreEventListener.onRootViewAdShow(mAdapter);
                mRootView.setShowListener(null);
            }

            @Override
            public void onAdRootViewGone(View view) {
            }
        });
        // The render and event listeners are installed before mAdapter.render() so callbacks fired
        // during rendering are not lost. mExpressListener is read only when a callback fires, so
        // setAdInteractionListener() can be called before or after render().
        mCoreRenderListener.setRenderListener(new TorchCoreRenderListener<TorchExpressAd>() {
            @Override
            public void onAdRenderFailed(TorchExpressAd ad, int code, String msg) {
                if (mExpressListener != null)
                    mExpressListener.onAdRenderFailed(code, msg);
            }

            @Override
            public void onAdRenderSuccess(TorchExpressAd ad, View view) {
                // The forwarder has already posted render results to the UI thread.
                if (mExpressListener != null) {
                    mExpressListener.onAdRenderSuccess(TorchExpressAd.this, view);
                }
            }
        });
        mCoreEventListener.setEventListener(new TorchEventListener<TorchExpressAd>() {
            @Override
            public void onAdClick(TorchExpressAd ad) {
                if (mExpressListener != null) {
                    // Event callbacks are posted to the UI thread whatever thread the adapter
                    // reports them on.
                    Task.callonUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mExpressListener.onAdClick(TorchExpressAd.this);
                        }
                    });

                }
            }

            @Override
            public void onAdClose(TorchExpressAd ad) {
                if (mExpressListener != null) {
                    Task.callonUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mExpressListener.onAdClose(TorchExpressAd.this);
                        }
                    });
                }
            }

            // Creative clicks reach the developer as ordinary clicks, as with banners.
            @Override
            public void onAdCreativeClick(TorchExpressAd ad) {
                if (mExpressListener != null) {
                    Task.callonUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mExpressListener.onAdClick(TorchExpressAd.this);
                        }
                    });
                }
            }

            @Override
            public void onAdShow(TorchExpressAd ad) {
                if (mExpressListener != null) {
                    Task.callonUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mExpressListener.onAdShow(TorchExpressAd.this);
                        }
                    });
                }
            }
        });
        View adView = mAdapter.render(activity);
        if (adView != null) { // null when the ad source could not render it
            mRootView.addView(adView);
        }
        // Runs after the adapter's render call, so the root view is bound only once it holds the
        // ad's view.
        mRootView.bindAd(activity);
    }

    public void setAdInteractionListener(TorchExpressInteractionListener listener) {
        mExpressListener = listener;
    }
}
