/*
 * Wraps an interstitial adapter. The constructor registers an event dispatcher and a download
 * forwarder on the adapter, the setters hand the app's listeners to those two objects, and show
 * passes straight to the adapter. The metadata getters read from the adapter on each call.
 */
package com.ak.torch.core.ad.interstitial;

import android.app.Activity;

import com.ak.torch.common.presenter.TorchDownloadListener;
import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.core.listeners.AdEventDispatcher;
import com.ak.torch.core.listeners.DownloadEventForwarder;
import com.ak.torch.core.services.adplaforms.ad.IInterstitialAdapter;

public class TorchInterstitialAd {
    IInterstitialAdapter mAdapter;
    private AdEventDispatcher<TorchInterstitialAd, IInterstitialAdapter> mCoreEventListener;
    private DownloadEventForwarder<TorchInterstitialAd, IInterstitialAdapter> mCoreDownloadListener;

    /**
     * Registration happens once here; the app's listeners are held by the forwarders, not the
     * adapter, so they can be set or replaced later without touching the adapter.
     */
    public TorchInterstitialAd(IInterstitialAdapter adapter) {
        this.mAdapter = adapter;
        mCoreEventListener = new AdEventDispatcher<>(this);
        mCoreDownloadListener = new DownloadEventForwarder<>(this);
        adapter.setEventListener(mCoreEventListener);
        adapter.setDownloadListener(mCoreDownloadListener);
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

    public String getKey() {
        return mAdapter.getKey();
    }

    public String getTorchAdSpaceId() {
        return mAdapter.getTorchAdSpaceId();
    }

    /**
     * Replaces whatever download listener the forwarder held; the adapter keeps the same
     * forwarder.
     */
    public void setDownloadListener(TorchDownloadListener<TorchInterstitialAd> listener) {
        mCoreDownloadListener.setDownloadListener(listener);
    }

    public void setEventListener(TorchEventListener<TorchInterstitialAd> listener) {
        mCoreEventListener.setEventListener(listener);
    }

    public void show(Activity activity) {
        mAdapter.show(activity);
    }
}
