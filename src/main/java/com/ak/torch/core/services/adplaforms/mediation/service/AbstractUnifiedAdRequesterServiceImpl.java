/*
 * Wraps an ad source's native ad request so that the mediation layer receives only complete
 * adapters, and lets the request path start the source's SDK init. init stores the request info
 * and hands onInit a listener. That listener passes failures through unchanged and filters a
 * successful batch before passing it on. initAdSource and isAdSourceInit both find the source's
 * init service through AkSystem by ad source id. initAdSource also reads the stored request info,
 * so it depends on init having run first.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.ad.IUnifiedAdapter;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;
import com.ak.torch.core.services.adplaforms.adsource.UnifiedAdRequesterService;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractUnifiedAdapterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for native ad requesters. The subclass returns a batch of adapters; this class keeps only
 * the complete ones and initialises the ad source on demand.
 */
public abstract class AbstractUnifiedAdRequesterServiceImpl implements UnifiedAdRequesterService {

    /**
     * Written only by init. initAdSource dereferences it when an init service exists but has not
     * finished, so that path needs init to have stored it.
     */
    private ReqInfo mReqInfo;

    protected abstract int getAdSourceId();

    protected abstract void onInit(@NonNull ReqInfo reqInfo, @NonNull AdRequestListener<List<AbstractUnifiedAdapterImpl>> listener);

    @NonNull
    @Override
    public final String getTag() {
        // For example, an ad source id of 5 gives the tag unified_request_5.
        return "unified_request_" + getAdSourceId();
    }

    @Override
    public void cancel() {
    }

    @Override
    public final void init(@NonNull ReqInfo reqInfo, @NonNull final AdRequestListener<List<IUnifiedAdapter>> listener) {
        mReqInfo = reqInfo;
        onInit(reqInfo, new AdRequestListener<List<AbstractUnifiedAdapterImpl>>() {
            @Override
            public void onRequestFailed(int code, @NonNull String msg) {
                listener.onRequestFailed(code, msg);
            }

            @Override
            public void onRequestSuccess(@NonNull List<AbstractUnifiedAdapterImpl> adapters) {
                // Incomplete adapters are dropped; the request fails only when none is left.
                List<IUnifiedAdapter> complete = new ArrayList<>();
                // Assumes the list itself is not null. A null list would throw here instead of
                // reaching either callback.
                for (AbstractUnifiedAdapterImpl adapter : adapters) {
                    // Null entries and entries whose isDataComplete is false are skipped. The
                    // original order of the kept adapters is preserved.
                    if (adapter != null && adapter.isDataComplete()) {
                        complete.add(adapter);
                    }
                }
                // For example, [complete, null, incomplete] succeeds with a list of one adapter.
                // An empty batch, or a batch with no complete adapter, fails with 51000000.
                if (complete.isEmpty()) {
                    listener.onRequestFailed(51000000, "The data is incomplete");
                } else {
                    listener.onRequestSuccess(complete);
                }
            }
        });
    }

    /**
     * Starts the ad source's init with the strategy's app key, unless it is done; init must have
     * run.
     */
    public final void initAdSource() {
        AdSourceInitService service = getAdSourceInitService();
        if (service != null && !service.isInit()) {
            service.onInit(ApplicationHelper.getAppContext(), mReqInfo.getAdSourceInfo().getAdSourceAppKey(),
                    mReqInfo.getAdSourceInfo().getSourceJson(), null);
        }
    }

    public final boolean isAdSourceInit() {
        AdSourceInitService service = getAdSourceInitService();
        return service != null && service.isInit();
    }

    private AdSourceInitService getAdSourceInitService() {
        // Looks up the service named plInitService followed by the source id. A null result makes
        // isAdSourceInit false and makes initAdSource do nothing.
        return (AdSourceInitService) AkSystem.getService("plInitService" + getAdSourceId());
    }
}
