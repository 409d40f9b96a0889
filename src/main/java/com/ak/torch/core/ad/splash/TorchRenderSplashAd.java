/*
 * Wraps a render splash adapter for callers. Construction copies the key, ad source space id and
 * platform id from the adapter once, while the other getters read the adapter on each call.
 * Construction also attaches download and event forwarders built around this wrapper. Showing goes
 * through one of the show overloads, which installs the caller's listener on the adapter and then
 * shows into an activity or a view group.
 */
package com.ak.torch.core.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ak.torch.core.listeners.AdEventDispatcher;
import com.ak.torch.core.listeners.DownloadEventForwarder;
import com.ak.torch.core.services.adplaforms.ad.IRenderSplashAdapter;
import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;

public class TorchRenderSplashAd {
    private final String adSourceSpaceId;
    private final String key;
    private final int adPlId;
    private final IRenderSplashAdapter mIRenderSplashAdapter;

    /**
     * Reads getTkBean() during construction, so the adapter must already carry its bean here; the
     * three cached values do not follow later changes in the adapter.
     */
    public TorchRenderSplashAd(IRenderSplashAdapter adapter) {
        this.mIRenderSplashAdapter = adapter;
        this.key = adapter.getKey();
        this.adSourceSpaceId = adapter.getAdSourceSpaceId();
        this.adPlId = adapter.getTkBean().getPlatformId();

        // Both forwarders are built around this wrapper rather than around the adapter.
        adapter.setDownloadListener(new DownloadEventForwarder<>(this));
        adapter.setEventListener(new AdEventDispatcher<>(this));
    }

    @Deprecated
    public int getAdPlId() {
        return adPlId;
    }

    public String getAdSourceIcon() {
        return mIRenderSplashAdapter.getAdSourceIcon();
    }

    public int getAdSourceId() {
        return mIRenderSplashAdapter.getAdSourceId();
    }

    public String getAdSourceName() {
        return mIRenderSplashAdapter.getAdSourceName();
    }

    public String getAdSourceSpaceId() {
        return adSourceSpaceId;
    }

    @Deprecated
    public String getKey() {
        return key;
    }

    public String getTorchAdSpaceId() {
        return mIRenderSplashAdapter.getTorchAdSpaceId();
    }

    /**
     * Both show overloads first replace the adapter's render splash listener, so that it hears
     * every event of the show, and a null listener is handed on as null.
     */
    public void show(@Nullable Activity activity, @Nullable RenderSplashAdEventListener eventListener) {
        mIRenderSplashAdapter.setRenderSplashListener(eventListener);
        mIRenderSplashAdapter.show(activity);
    }

    public void show(@Nullable ViewGroup parent, @Nullable RenderSplashAdEventListener eventListener) {
        mIRenderSplashAdapter.setRenderSplashListener(eventListener);
        mIRenderSplashAdapter.show(parent);
    }
}
