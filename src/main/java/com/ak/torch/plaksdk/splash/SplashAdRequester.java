/*
 * Requests a splash ad from AkSDK for one placement and relays its display callbacks. onInit
 * stores the request info and listener and copies the test-ad settings. request() runs
 * SplashInitTask on the UI thread and then SplashLoadTask, which registers this object as the SDK
 * load callback. On success a SplashAdapter is built, kept in a field and handed to the request
 * listener. The SDK's later show, click, skip and close callbacks also arrive here and are passed
 * to that adapter's notify methods.
 */
package com.ak.torch.plaksdk.splash;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRenderSplashAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractRenderSplashRequesterServiceImpl;
import com.lucan.ajtools.annotations.AJService;
import com.qihoo.ak.ad.listener.SplashAdListener;
import com.qihoo.ak.ad.response.SplashData;

/**
 * 类描述：AK SDK 开屏广告请求
 */
@AJService()
public final class SplashAdRequester extends AbstractRenderSplashRequesterServiceImpl implements SplashAdListener {
    private AdRequestListener<AbstractRenderSplashAdapterImpl> requestListener;
    /**
     * Package-private so SplashLoadTask can read them; the test fields keep 0 and an empty string
     * when there is no TestAdInfo.
     */
    ReqInfo reqInfo;
    int testAdType;
    String testAdSize = "";
    int testAdNum;
    /**
     * Set only on success with a non-null request listener; until then the display callbacks below
     * do nothing.
     */
    private SplashAdapter splashAdapter;

    @Override
    protected int getAdSourceId() {
        return 1;
    }

    @Override
    protected void onInit(@NonNull ReqInfo reqInfo, @NonNull AdRequestListener<AbstractRenderSplashAdapterImpl> requestListener) {
        this.reqInfo = reqInfo;
        this.requestListener = requestListener;
        TestAdInfo testAdInfo = reqInfo.getTestAdInfo();
        if (null != testAdInfo) {
            testAdNum = testAdInfo.getTestAdNum();
            testAdType = testAdInfo.getTestAdType();
            testAdSize = testAdInfo.getTestAdSize();
        }
    }

    @Override
    public void onRequestFailed(int errorCode, @NonNull String errorMsg) {
        if (null != requestListener) {
            requestListener.onRequestFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onRequestSuccess(@NonNull Object o) {
        SplashData splashData = (SplashData) o;
        if (null != requestListener) {
            // Kept because the SDK reports display events to this requester, not to the adapter.
            splashAdapter = new SplashAdapter(reqInfo, splashData);
            requestListener.onRequestSuccess(splashAdapter);
        }
    }

    @Override
    public void request() {
        AkLogUtils.debug("AkRenderSplashAdRequesterServiceImpl need request");
        Task.callonUIThread(new SplashInitTask(this))
                .continueWith(new SplashLoadTask(this));
    }

    @Override
    public void SetContext(Context context) {
    }

    @Override
    public void onAdSkip(@Nullable View adView) {
        if (null != splashAdapter) {
            splashAdapter.notifyClose();
        }
    }

    @Override
    public void onAdShow(View adView) {
        if (null != splashAdapter) {
            splashAdapter.notifyShow();
        }
    }

    @Override
    public void onAdClick(View adView) {
        if (null != splashAdapter) {
            splashAdapter.notifyClick();
        }
    }

    @Override
    public void onAdClose(View adView) {
        if (null != splashAdapter) {
            splashAdapter.notifyClose();
        }
    }
}
