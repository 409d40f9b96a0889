/*
 * Base for banner requesters of one ad source: subclasses run the request in onInit. init wraps
 * the listener so that an adapter failing isDataComplete is reported as failure code 51000000
 * instead of success. init must run before initAdSource, because initAdSource reads the stored
 * request info for the app key and source JSON. The init service is looked up under
 * "plInitService" plus the source id, the same tag AbstractAdSourceInitServiceImpl.getTag builds,
 * and is cached after the first non-null lookup.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.ad.IBannerAdapter;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;
import com.ak.torch.core.services.adplaforms.adsource.BannerAdRequesterService;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractBannerAdapterImpl;

public abstract class AbstractBannerAdRequesterServiceImpl implements BannerAdRequesterService {

    /**
     * Set by init; initAdSource dereferences it, so it must be non-null by then.
     */
    private ReqInfo mReqInfo;
    private AdSourceInitService mSourceInitService;

    protected abstract int getAdSourceId();

    /**
     * 初始化广告源，发起广告请求。
     */
    protected abstract void onInit(@NonNull ReqInfo reqInfo, @NonNull AdRequestListener<AbstractBannerAdapterImpl> listener);

    @NonNull
    @Override
    public final String getTag() {
        return "banner_request_" + getAdSourceId();
    }

    @Override
    public final void init(@NonNull ReqInfo reqInfo, @NonNull final AdRequestListener<IBannerAdapter> listener) {
        mReqInfo = reqInfo;
        onInit(reqInfo, new AdRequestListener<AbstractBannerAdapterImpl>() {

            @Override
            public void onRequestFailed(int code, @NonNull String msg) {
                listener.onRequestFailed(code, msg);
            }

            @Override
            public void onRequestSuccess(@NonNull AbstractBannerAdapterImpl adapter) {
                // isDataComplete also builds and caches the adapter's tracking bean before the
                // adapter is passed on.
                if (!adapter.isDataComplete()) {
                    AkLogUtils.error("数据不完整，可能会影响收益");
                    listener.onRequestFailed(51000000, "数据不完整");
                    return;
                }
                listener.onRequestSuccess(adapter);
            }
        });
    }

    /**
     * 广告源初始化
     */
    public final void initAdSource() {
        // Both callbacks are empty, so the outcome is only visible later through isAdSourceInit.
        initAdSource(new AdSourceInitService.InitCallback() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(String msg) {
            }
        });
    }

    public final boolean isAdSourceInit() {
        if (mSourceInitService == null) {
            // A null lookup leaves the field null, so the lookup is repeated on the next call.
            mSourceInitService = (AdSourceInitService) AkSystem.getService("plInitService" + getAdSourceId());
        }
        return mSourceInitService != null && mSourceInitService.isInit();
    }

    protected final void initAdSource(AdSourceInitService.InitCallback callback) {
        if (mSourceInitService == null) {
            mSourceInitService = (AdSourceInitService) AkSystem.getService("plInitService" + getAdSourceId());
        }
        if (mSourceInitService == null) return;
        // Init is triggered only when it has not been done yet; if it has, the callback is never
        // invoked.
        if (!mSourceInitService.isInit()) {
            AkLogUtils.debug(mSourceInitService.getAdSourceName() + " 未初始化，重新初始化一次");
            mSourceInitService.onInit(ApplicationHelper.getAppContext(),
                    mReqInfo.getAdSourceInfo().getAdSourceAppKey(),
                    mReqInfo.getAdSourceInfo().getSourceJson(), callback);
        }
    }


}
