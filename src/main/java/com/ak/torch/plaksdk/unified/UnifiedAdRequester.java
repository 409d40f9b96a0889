/*
 * Bridges the torch mediation layer to the AkSDK unified ad source. onInit stores the request info
 * and result listener and copies any test-ad settings. request() then runs UnifiedInitTask on the
 * UI thread and chains AdRequestStarter, which reads this object's package-private fields and
 * registers it as the SDK load callback. Loaded UnifiedData items are wrapped as
 * UnifiedDataAdapter instances and passed to the stored listener. onInit must run before request()
 * because both callbacks dereference reqInfo and adRequestListener.
 */
package com.ak.torch.plaksdk.unified;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractUnifiedAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractUnifiedAdRequesterServiceImpl;
import com.lucan.ajtools.annotations.AJService;
import com.qihoo.ak.ad.listener.UnifiedAdListener;
import com.qihoo.ak.ad.response.UnifiedData;

import java.util.ArrayList;
import java.util.List;

@AJService
public final class UnifiedAdRequester extends AbstractUnifiedAdRequesterServiceImpl implements UnifiedAdListener {
    private AdRequestListener<List<AbstractUnifiedAdapterImpl>> adRequestListener;
    /**
     * Package-private so AdRequestStarter can read the placement id and ad count from it.
     */
    ReqInfo reqInfo;
    private TorchVideoOption videoOption;
    /**
     * The test fields keep these defaults ("" and 0) when the request has no TestAdInfo;
     * AdRequestStarter passes them to the SDK either way.
     */
    String testAdSize = "";
    int testAdType;
    int testAdNum;

    @Override
    protected void onInit(@NonNull ReqInfo reqInfo, @NonNull AdRequestListener<List<AbstractUnifiedAdapterImpl>> adRequestListener) {
        this.reqInfo = reqInfo;
        this.adRequestListener = adRequestListener;
        TestAdInfo testAdInfo = reqInfo.getTestAdInfo();
        if (testAdInfo != null) {
            testAdNum = testAdInfo.getTestAdNum();
            testAdType = testAdInfo.getTestAdType();
            testAdSize = testAdInfo.getTestAdSize();
        }
    }

    @Override
    public void onRequestSuccess(@NonNull List<UnifiedData> list) {
        // An empty result list still reaches the listener as an empty adapter list rather than as
        // a failure.
        List<AbstractUnifiedAdapterImpl> adapterList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each adapter is given its position in the result, so the third item gets index 2. It
            // also gets the video option set at that moment, which may be null.
            adapterList.add(new UnifiedDataAdapter(reqInfo, list.get(i), videoOption, i));
        }
        adRequestListener.onRequestSuccess(adapterList);
    }

    @Override
    public void onRequestFailed(int code, @NonNull String msg) {
        // AdRequestStarter also calls this when init fails, so SDK load failures and init failures
        // reach the same listener.
        adRequestListener.onRequestFailed(code, msg);
    }

    @Override
    protected int getAdSourceId() {
        return 1;
    }

    @Override
    public void setVideoOption(TorchVideoOption videoOption) {
        this.videoOption = videoOption;
    }

    @Override
    public void request() {
        AkLogUtils.debug("AkUnifiedAdRequesterServiceImpl need request");
        // AdRequestStarter runs as the continuation after UnifiedInitTask completes.
        Task.callonUIThread(new UnifiedInitTask(this)
        ).continueWith(new AdRequestStarter(this));
    }
}
