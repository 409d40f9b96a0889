/*
 * Requests express ads from the Ak SDK for one placement and hands them to the mediation layer.
 * onInit stores the request info, the listener and the test-ad settings. request runs an init task
 * on the UI thread and then ExpressLoadTask, which reads these package-private fields and
 * registers this object as the SDK load callback. The SDK's success or failure callback is then
 * turned into a list of ExpressAdapter objects, or into a failure, for the stored listener.
 */
package com.ak.torch.plaksdk.express;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractExpressAdRequesterServiceImpl;
import com.lucan.ajtools.annotations.AJService;
import com.qihoo.ak.ad.listener.ExpressAdListener;
import com.qihoo.ak.ad.response.ExpressData;

import java.util.ArrayList;
import java.util.List;

@AJService
public final class ExpressAdRequester extends AbstractExpressAdRequesterServiceImpl implements ExpressAdListener {

    /**
     * Set by setExpressAdSize and read by ExpressLoadTask for the width and height in dp, so it is
     * expected to be set before request.
     */
    ExpressAdSize expressAdSize;
    private AdRequestListener<List<AbstractExpressAdapterImpl>> requestListener;

    ReqInfo reqInfo;
    /**
     * These test-ad settings are copied from the request's TestAdInfo in onInit. When there is
     * none, they keep their defaults of null and zero and are still passed to the SDK.
     */
    String testAdSize;
    int testAdNum;
    int testAdType;

    @Override
    protected final int getAdSourceId() {
        return 1;
    }

    @Override
    public final void onRequestFailed(int code, @NonNull String msg) {
        if (requestListener != null) {
            requestListener.onRequestFailed(code, msg);
        }
    }

    @Override
    public final void onRequestSuccess(@NonNull List<ExpressData> selfDataList) {
        if (requestListener == null) {
            return;
        }

        if (selfDataList == null || selfDataList.size() <= 0) {
            // Example: an empty list from the SDK is reported as failure code 10010000 with the
            // no-ad message, not as an empty success.
            onRequestFailed(10010000, "无广告");
            return;
        }

        List<AbstractExpressAdapterImpl> list = new ArrayList<>();
        for (int i = 0; i < selfDataList.size(); i++) {
            // Each adapter gets its position i in the SDK list, so three results become adapters
            // with indexes 0, 1 and 2.
            ExpressAdapter torchCoreExpressAdapter = new ExpressAdapter(reqInfo, selfDataList.get(i), i);
            list.add(torchCoreExpressAdapter);
        }

        if (list.size() > 0) {
            requestListener.onRequestSuccess(list);
        } else {
            onRequestFailed(10010000, "无广告");
        }
    }

    @Override
    protected final void onInit(@NonNull ReqInfo reqInfo,
                                @NonNull AdRequestListener<List<AbstractExpressAdapterImpl>> adRequestListener) {
        this.requestListener = adRequestListener;
        this.reqInfo = reqInfo;
        TestAdInfo testAdInfo = reqInfo.getTestAdInfo();
        if (testAdInfo != null) {
            testAdNum = testAdInfo.getTestAdNum();
            testAdType = testAdInfo.getTestAdType();
            testAdSize = testAdInfo.getTestAdSize();
        }
    }

    @Override
    public final void request() {
        // continueWith chains ExpressLoadTask after the UI-thread init task, so loading starts
        // only after that step has finished; the load task then checks isAdSourceInit itself.
        Task.callonUIThread(new ExpressInitTask(this)).continueWith(new ExpressLoadTask(this));
    }

    @Override
    public final void setExpressAdSize(ExpressAdSize expressAdSize) {
        this.expressAdSize = expressAdSize;
    }
}
