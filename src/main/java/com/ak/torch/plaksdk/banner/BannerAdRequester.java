/*
 * Adapts the SDK's express ad to a mediation banner request. onInit keeps the listener, the
 * request info and any test-ad settings. request runs BannerInitTask on the UI thread, then
 * BannerLoadTask, which loads one ad with this object as the callback. The callbacks forward
 * failures and wrap the first returned ad in a BannerAdapter that uses the activity given to
 * setActivity.
 */
package com.ak.torch.plaksdk.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractBannerAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractBannerAdRequesterServiceImpl;
import com.lucan.ajtools.annotations.AJService;
import com.qihoo.ak.ad.listener.ExpressAdListener;
import com.qihoo.ak.ad.response.ExpressData;

import java.util.List;

/**
 * Loads one express ad from the SDK as a banner and hands it to the listener wrapped in a
 * BannerAdapter, which renders it as the banner's view.
 */
@AJService
public final class BannerAdRequester extends AbstractBannerAdRequesterServiceImpl implements ExpressAdListener {

    /**
     * Set in onInit. While it is null, both SDK callbacks do nothing.
     */
    private AdRequestListener<AbstractBannerAdapterImpl> requestListener;
    private Activity activity;
    /**
     * Banner width in pixels, set by the loader before request().
     */
    int widthPx;

    ReqInfo reqInfo;
    /**
     * When the request has no TestAdInfo, these stay at an empty string, 0 and 0.
     */
    String testAdSize = "";
    int testAdNum;
    int testAdType;

    @Override
    protected final int getAdSourceId() {
        return 1;
    }

    @Override
    public final void cancel() {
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
        // A null or empty list is turned into failure 10010000 through onRequestFailed, so the
        // listener still gets an answer.
        if (selfDataList == null || selfDataList.size() <= 0) {
            onRequestFailed(10010000, "无广告");
            return;
        }
        // Only the first ad is wrapped; any further entries are ignored. The activity must be set
        // before this point, because BannerAdapter renders into it.
        requestListener.onRequestSuccess(new BannerAdapter(reqInfo, selfDataList.get(0), activity));
    }

    @Override
    protected final void onInit(@NonNull ReqInfo reqInfo,
                                @NonNull AdRequestListener<AbstractBannerAdapterImpl> adRequestListener) {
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
        // BannerLoadTask runs after the init step and checks isAdSourceInit itself. It fails the
        // request with 11130000 when the source is still not initialised.
        Task.callonUIThread(new BannerInitTask(this)).continueWith(new BannerLoadTask(this));
    }

    @Override
    public final void setAdWith(int widthPx) {
        // Kept in pixels. BannerLoadTask divides it by the device density to get dp.
        this.widthPx = widthPx;
    }

    /**
     * The SDK's express ad does not refresh itself; a new banner comes from a new loadAds().
     */
    @Override
    public final void setRefreshTime(int refreshTime) {
    }

    @Override
    public final void setActivity(Activity activity) {
        // Stored for BannerAdapter, which renders the express ad into this activity.
        this.activity = activity;
    }
}
