/*
 * Wraps an ad source's reward video request so that the mediation layer only receives an adapter
 * that can be used, and lets the request path start the source's SDK init. init stores the request
 * info. It then hands onInit a listener that passes failures through unchanged and turns a null or
 * incomplete adapter into failure 51000000. initAdSource and isAdSourceInit both find the source's
 * init service through AkSystem by ad source id. initAdSource also reads the stored request info,
 * so it depends on init having run first.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;
import com.ak.torch.core.services.adplaforms.adsource.RewardAdRequesterService;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;

/**
 * Base for reward video requesters. The subclass returns one adapter; this class rejects a missing or
 * incomplete one and initialises the ad source on demand.
 */
public abstract class AbstractRewardAdRequesterServiceImpl implements RewardAdRequesterService {

    /**
     * Written only by init. initAdSource dereferences it when an init service exists but has not
     * finished, so that path needs init to have stored it.
     */
    private ReqInfo mReqInfo;

    protected abstract int getAdSourceId();

    protected abstract void onInit(@NonNull ReqInfo reqInfo, @NonNull AdRequestListener<AbstractRewardVideoAdapterImpl> listener);

    @NonNull
    @Override
    public final String getTag() {
        // For example, an ad source id of 3 gives the tag reward_request_3.
        return "reward_request_" + getAdSourceId();
    }

    @Override
    public void cancel() {
    }

    @Override
    public final void init(@NonNull ReqInfo reqInfo, @NonNull final AdRequestListener<IRewardVideoAdapter> listener) {
        mReqInfo = reqInfo;
        onInit(reqInfo, new AdRequestListener<AbstractRewardVideoAdapterImpl>() {
            @Override
            public void onRequestFailed(int code, @NonNull String msg) {
                listener.onRequestFailed(code, msg);
            }

            @Override
            public void onRequestSuccess(@NonNull AbstractRewardVideoAdapterImpl adapter) {
                // A subclass can still pass null despite the annotation. Both null and an adapter
                // whose isDataComplete is false end as failure 51000000, so the caller's success
                // callback only ever sees a complete adapter.
                if (adapter == null || !adapter.isDataComplete()) {
                    listener.onRequestFailed(51000000, "The data is incomplete");
                } else {
                    listener.onRequestSuccess(adapter);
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
            // Only the app key and source JSON from the stored request info are passed, along with
            // a null last argument.
            service.onInit(ApplicationHelper.getAppContext(), mReqInfo.getAdSourceInfo().getAdSourceAppKey(),
                    mReqInfo.getAdSourceInfo().getSourceJson(), null);
        }
    }

    public final boolean isAdSourceInit() {
        AdSourceInitService service = getAdSourceInitService();
        return service != null && service.isInit();
    }

    private AdSourceInitService getAdSourceInitService() {
        // Looks up the service named plInitService followed by the source id, for example
        // plInitService3. A null result makes isAdSourceInit return false and makes initAdSource
        // do nothing.
        return (AdSourceInitService) AkSystem.getService("plInitService" + getAdSourceId());
    }
}
