/*
 * Requests one interstitial ad from the Ak SDK for a placement. onInit stores the request info,
 * the listener and the test-ad settings, and setContext keeps the host activity in a weak
 * reference. request runs an init task on the UI thread and then InterstitialLoadTask, which reads
 * these fields and registers this object as the load callback. On success, the SDK data is wrapped
 * in an InterstitialAdapter with the activity reference and handed to the listener.
 */
package com.ak.torch.plaksdk.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractInterstitialAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractInterstitialAdRequesterServiceImpl;
import com.lucan.ajtools.annotations.AJService;
import com.qihoo.ak.ad.listener.InterstitialAdListener;
import com.qihoo.ak.ad.response.InterstitialData;

import java.lang.ref.WeakReference;

@AJService
public final class InterstitialAdRequester extends AbstractInterstitialAdRequesterServiceImpl implements InterstitialAdListener {

    /**
     * Held weakly so the requester does not keep the activity alive; the adapter gets this same
     * reference and resolves it only in show().
     */
    private WeakReference<Activity> activityRef;
    private AdRequestListener<AbstractInterstitialAdapterImpl> requestListener;

    ReqInfo reqInfo;
    /**
     * Starts as an empty string rather than null, and keeps that value when the request has no
     * TestAdInfo.
     */
    String testAdSize = "";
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
    public final void onRequestSuccess(@NonNull Object dataObj) {
        // The SDK delivers an untyped object, so it is cast to InterstitialData; any other type
        // throws ClassCastException before the listener check.
        InterstitialData data = (InterstitialData) dataObj;
        if (requestListener == null) {
            return;
        }
        // The stored activity reference is passed on so the adapter can later show itself without
        // being given an activity.
        InterstitialAdapter torchCoreInterstitialAdapter = new InterstitialAdapter(reqInfo, data, activityRef);
        requestListener.onRequestSuccess(torchCoreInterstitialAdapter);
    }

    @Override
    protected final void onInit(@NonNull ReqInfo reqInfo,
                                @NonNull AdRequestListener<AbstractInterstitialAdapterImpl> adRequestListener) {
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
        // This is the same chain as for express ads: the load task runs after the UI-thread init
        // task and checks isAdSourceInit itself.
        Task.callonUIThread(new InterstitialInitTask(this)).continueWith(new InterstitialLoadTask(this));
    }

    @Override
    public final void setContext(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
