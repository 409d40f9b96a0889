/*
 * Base for ad loaders. A subclass supplies its ad space id and ad type, may set size, info type,
 * timeouts and test parameters, and then calls load. load builds one AdRequest from these fields
 * plus the global SdkConfig and runs it in a RequestTask that reports back to this object as its
 * RequestListener. All settings are read only when load runs, so they must be set before calling
 * it.
 */
package com.qihoo.ak.ad.base;

import com.qihoo.ak.ad.base.callback.IAdFailed;
import com.qihoo.ak.ad.base.request.IRequest;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.constants.TimeoutConstants;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.info.AdInfoType;
import com.qihoo.ak.info.AdSize;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.request.AdRequest;
import com.qihoo.ak.request.RequestListener;
import com.qihoo.ak.request.RequestTask;

import java.util.List;

public abstract class AbstractAd implements IRequest, RequestListener {

    private AdInfoType mAdInfoType;
    private int mAdType;
    private AdSize mAdSize;
    /**
     * Both timeouts start from TimeoutConstants values and are copied into every request that load
     * builds.
     */
    private int mConnectTimeout = TimeoutConstants.CONNECT_TIMEOUT;
    private int mReadTimeout = TimeoutConstants.READ_TIMEOUT;

    private String mTestAdSize;
    private int mTestAdNum;
    private int mTestAdType;

    protected String mAdSpaceId;

    public AbstractAd(String adSpaceId, int adType) {
        this.mAdSpaceId = adSpaceId;
        this.mAdType = adType;
    }

    /**
     * Returns true for a list with no entries, first reporting AD_EMPTY if a listener is given. A
     * non-empty list returns false without any callback.
     */
    protected boolean isAdEmpty(List<?> adInfoList, IAdFailed requestListener) {
        if (adInfoList.size() == 0) {
            if (requestListener != null) {
                AdErrorCode errorCode = AdErrorCode.AD_EMPTY;
                requestListener.onRequestFailed(errorCode.getCode(), errorCode.getMessage());
            }
            return true;
        }
        return false;
    }

    protected void load(int adNum) {
        // 没有启动成功 直接回掉 用户
        if (!SdkConfig.INSTANCE.started.get()) {
            AdErrorCode errorCode = AdErrorCode.INIT_MISS;
            Logger.error(errorCode.getDescription());
            // The failure goes through this object's own RequestListener callback with a null
            // first argument, so subclasses see it the same way as a failed request. No request is
            // built.
            onRequestFailed(null, errorCode.getCode(), errorCode.getMessage());
            return;
        }

        // There are four base URLs, chosen by testMode first and secure second. The secure flag is
        // also passed to the builder below.
        String baseUrl;
        if(SdkConfig.INSTANCE.testMode){
            if (SdkConfig.INSTANCE.secure) {
                baseUrl = "https://test-ads.example/adsdk?pver=4";
            } else {
                baseUrl = "http://test-ads.example/adsdk?pver=4";
            }
        }else {
            if(SdkConfig.INSTANCE.secure){
                baseUrl = "https://show-ads.example/adsdk?pver=4";
            } else {
                baseUrl = "http://show-ads.example/adsdk?pver=4";
            }
        }

        AdRequest.Builder builder = new AdRequest.Builder()
                .setBaseUrl(baseUrl)
                .setAdSpaceId(mAdSpaceId)
                .setAdType(mAdType)
                .setAdNum(adNum)
                .setAdSize(mAdSize)
                .setAdInfoType(mAdInfoType)
                .setSecure(SdkConfig.INSTANCE.secure)
                .setChannelId(SdkConfig.INSTANCE.channelId)
                .setAppChannel(SdkConfig.INSTANCE.appChannel)
                .setReadTimeout(mReadTimeout)
                .setConnectTimeout(mConnectTimeout)
                .setTest(SdkConfig.INSTANCE.testMode)
                .setTestAdNum(mTestAdNum)
                .setTestAdSize(mTestAdSize)
                .setTestAdType(mTestAdType);
        // The task gets this object as its listener, so results and failures come back through the
        // RequestListener methods the subclasses implement.
        new RequestTask(new AdRequest(builder), this).execute();
    }

    protected void setAdInfoType(AdInfoType adInfoType) {
        this.mAdInfoType = adInfoType;
    }

    protected void setAdSize(AdSize adSize) {
        this.mAdSize = adSize;
    }

    protected void setConnectTimeout(int timeout) {
        this.mConnectTimeout = timeout;
    }

    protected void setReadTimeout(int timeout) {
        this.mReadTimeout = timeout;
    }

    @Override
    public void setTestAdSize(String adSize) {
        this.mTestAdSize = adSize;
    }

    @Override
    public void setTestAdNum(int adNum) {
        this.mTestAdNum = adNum;
    }

    @Override
    public void setTestAdType(int adType) {
        this.mTestAdType = adType;
    }
}
