/*
 * Base for express requesters of one ad source, where one request can return several adapters.
 * init filters the subclass's list down to non-null adapters whose data is complete. It reports
 * failure 51000000 only if none remain. As in the other requesters, init stores the request info
 * that initAdSource later reads, and the init service is looked up under "plInitService" plus the
 * source id and cached once found. cancel does nothing here; subclasses may override it.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.ad.IExpressAdapter;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;
import com.ak.torch.core.services.adplaforms.adsource.ExpressAdRequesterService;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpressAdRequesterServiceImpl implements ExpressAdRequesterService {

    /**
     * Stored by init and read by initAdSource for the source's app key and JSON.
     */
    private ReqInfo mReqInfo;
    private AdSourceInitService mSourceInitService;

    protected abstract int getAdSourceId();

    /**
     * 初始化广告源，发起广告请求。
     */
    protected abstract void onInit(@NonNull ReqInfo reqInfo, @NonNull AdRequestListener<List<AbstractExpressAdapterImpl>> listener);

    @NonNull
    @Override
    public final String getTag() {
        return "express_request_" + getAdSourceId();
    }

    @Override
    public void cancel() {
    }

    @Override
    public final void init(@NonNull ReqInfo reqInfo, @NonNull final AdRequestListener<List<IExpressAdapter>> listener) {
        mReqInfo = reqInfo;
        onInit(mReqInfo, new AdRequestListener<List<AbstractExpressAdapterImpl>>() {

            @Override
            public void onRequestFailed(int code, @NonNull String msg) {
                listener.onRequestFailed(code, msg);
            }

            @Override
            public void onRequestSuccess(@NonNull List<AbstractExpressAdapterImpl> impls) {
                // Example: of three adapters, one null and one incomplete, only one stays in the
                // list, and that list is reported as success; the incomplete one is only logged.
                List<IExpressAdapter> list = new ArrayList<>();

                for (AbstractExpressAdapterImpl adapter : impls) {
                    if (adapter == null) continue;
                    if (!adapter.isDataComplete()) {
                        AkLogUtils.error("数据不完整，可能会影响收益");
                        continue;
                    }
                    list.add(adapter);
                }
                // An empty input list also ends here as a failure.
                if (list.size() == 0) {
                    listener.onRequestFailed(51000000, "数据不完整");
                    return;
                }
                listener.onRequestSuccess(list);

            }
        });
    }

    /**
     * 获取对象或者初始化对象.
     */
    public final void initAdSource() {
        // Empty callbacks: the result can only be observed through isAdSourceInit.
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
            // Cached once non-null; a null lookup is repeated on the next call.
            mSourceInitService = (AdSourceInitService) AkSystem.getService("plInitService" + getAdSourceId());
        }
        return mSourceInitService != null && mSourceInitService.isInit();
    }

    protected final void initAdSource(AdSourceInitService.InitCallback callback) {
        if (mSourceInitService == null) {
            mSourceInitService = (AdSourceInitService) AkSystem.getService("plInitService" + getAdSourceId());
        }
        if (mSourceInitService == null) return;
        // Skipped when init is already done, in which case the callback is never called.
        if (!mSourceInitService.isInit()) {
            AkLogUtils.debug(mSourceInitService.getAdSourceName() + " 未初始化，重新初始化一次");
            mSourceInitService.onInit(ApplicationHelper.getAppContext(),
                    mReqInfo.getAdSourceInfo().getAdSourceAppKey(),
                    mReqInfo.getAdSourceInfo().getSourceJson(), callback);
        }
    }

}
