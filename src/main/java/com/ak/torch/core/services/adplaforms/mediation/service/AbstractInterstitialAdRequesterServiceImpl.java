/*
 * Base for interstitial requesters of one ad source: subclasses run the request in onInit. init
 * checks the single returned adapter and turns a null or incomplete one into failure code 51000000
 * with a message; only complete adapters are forwarded as success. init stores the request info
 * that initAdSource later needs for the app key and source JSON, so it must run first. The init
 * service is resolved from AkSystem under "plInitService" plus the source id, matching
 * AbstractAdSourceInitServiceImpl.getTag, and cached in a field.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.ad.IInterstitialAdapter;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;
import com.ak.torch.core.services.adplaforms.adsource.InterstitialAdRequesterService;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractInterstitialAdapterImpl;

public abstract class AbstractInterstitialAdRequesterServiceImpl implements InterstitialAdRequesterService {

    private ReqInfo mReqInfo;
    private AdSourceInitService mSourceInitService;

    protected abstract int getAdSourceId();

    /**
     * 初始化广告源，发起广告请求。
     */
    protected abstract void onInit(@NonNull ReqInfo reqInfo, @NonNull AdRequestListener<AbstractInterstitialAdapterImpl> listener);

    @NonNull
    @Override
    public final String getTag() {
        // Example: source id 7 gives "interstitial_request7".
        return "interstitial_request" + getAdSourceId();
    }

    @Override
    public void cancel() {
    }

    @Override
    public final void init(@NonNull ReqInfo reqInfo, @NonNull final AdRequestListener<IInterstitialAdapter> mixRequestListener) {
        mReqInfo = reqInfo;
        onInit(mReqInfo, new AdRequestListener<AbstractInterstitialAdapterImpl>() {

            @Override
            public void onRequestFailed(int code, @NonNull String msg) {
                mixRequestListener.onRequestFailed(code, msg);
            }

            @Override
            public void onRequestSuccess(@NonNull AbstractInterstitialAdapterImpl adapter) {
                // Null and incomplete adapters both fail with code 51000000, but with different
                // messages, so the message tells the two cases apart.
                if (adapter == null) {
                    mixRequestListener.onRequestFailed(51000000, "The data is incomplete");
                    return;
                }

                // isDataComplete builds and caches the adapter's tracking bean as a side effect.
                if (!adapter.isDataComplete()) {
                    mixRequestListener.onRequestFailed(51000000, "The data here are incomplete and may affect earnings");
                    return;
                }

                mixRequestListener.onRequestSuccess(adapter);
            }

        });
    }

    /**
     * 获取对象或者初始化对象.
     */
    public final void initAdSource() {
        // Both callbacks are empty; success or failure shows only through isAdSourceInit.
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
            // A lookup that returns null is retried on the next call.
            mSourceInitService = (AdSourceInitService) AkSystem.getService("plInitService" + getAdSourceId());
        }
        return mSourceInitService != null && mSourceInitService.isInit();
    }

    protected final void initAdSource(AdSourceInitService.InitCallback callback) {
        if (mSourceInitService == null) {
            mSourceInitService = (AdSourceInitService) AkSystem.getService("plInitService" + getAdSourceId());
        }
        // Without a registered init service the call does nothing and the callback never fires.
        if (mSourceInitService == null) return;
        if (!mSourceInitService.isInit()) {
            AkLogUtils.debug(mSourceInitService.getAdSourceName() + " 未初始化，重新初始化一次");
            mSourceInitService.onInit(ApplicationHelper.getAppContext(),
                    mReqInfo.getAdSourceInfo().getAdSourceAppKey(),
                    mReqInfo.getAdSourceInfo().getSourceJson(), callback);
        }

    }

}
