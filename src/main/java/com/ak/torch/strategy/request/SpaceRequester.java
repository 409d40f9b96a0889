package com.ak.torch.strategy.request;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.Strategy;
import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.IAdRequesterAndParams;
import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;

import java.util.List;

/**
 * Sends one strategy space's request to its ad source's requester for the request's display type,
 * looked up with the loader's converters, and passes the answer on.
 */
public final class SpaceRequester {

    @SuppressWarnings("unchecked")
    public <T> void request(final Strategy.PlSpace space, ReqInfo reqInfo, final AdResultListener<T> listener) {
        // Each space gets its own copy, so that parallel spaces keep their own ad source.
        final ReqInfo spaceReqInfo = reqInfo.copy();
        spaceReqInfo.setPlSpace(space);
        BaseService service = AkSystem.getService(reqInfo.getLoaderId(),
                requesterTag(reqInfo.getDisplayType()) + space.plId);
        if (!(service instanceof IAdRequesterAndParams)) {
            listener.onRequestFailed(space, spaceReqInfo, 11040005, "没有找到广告平台的请求服务");
            return;
        }
        final IAdRequesterAndParams<T> requester = (IAdRequesterAndParams<T>) service;
        requester.init(spaceReqInfo, new AdRequestListener<T>() {
            @Override
            public void onRequestSuccess(@NonNull T data) {
                // A batch is priced by its first ad.
                Object ad = data instanceof List ? ((List<?>) data).get(0) : data;
                listener.onAdSpaceRequestSuccess(space, data, ((IBaseAdAdapter<?>) ad).getECPM(), requester);
            }

            @Override
            public void onRequestFailed(int code, @NonNull String msg) {
                listener.onRequestFailed(space, spaceReqInfo, code, msg);
            }
        });
        requester.request();
    }

    private static String requesterTag(int displayType) {
        switch (displayType) {
            case 1:
                return "banner_request_";
            case 2:
                return "interstitial_request";
            case 3:
                return "reward_request_";
            case 6:
                return "splash_request_";
            case 14:
                return "express_request_";
            default:
                return "unified_request_";
        }
    }
}
