/*
 * Render splash adapter base. It keeps the platform's raw ad object, reads ids from the inherited
 * request info, and derives the cache key from a tracking bean that is built on first use with
 * index 0. Unlike the banner, express and interstitial bases, it gives the fallback tracking bean
 * an empty key.
 */
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.core.services.adplaforms.ad.IRenderSplashAdapter;

public abstract class AbstractRenderSplashAdapterImpl extends BaseAdapter implements IRenderSplashAdapter {

    private final Object mAdData;

    public AbstractRenderSplashAdapterImpl(Object adData, @NonNull ReqInfo reqInfo) {
        super(reqInfo);
        this.mAdData = adData;
    }

    @Override
    public Object getAdSourceData() {
        return mAdData;
    }
    //=================================================
    //获得广告源Id
    //=================================================


    @Override
    public int getAdSourceId() {
        // Returns -1 when isReqInfoNull(true) reports the request info missing; otherwise the
        // value is read from the ad source info.
        return isReqInfoNull(true) ? -1 : mReqInfo.getAdSourceInfo().getAdSourceId();
    }
    //=================================================
    //获得广告源广告位置Id
    //=================================================


    @NonNull
    @Override
    public String getAdSourceSpaceId() {
        return isReqInfoNull(true) ? "" : mReqInfo.getAdSourceInfo().getAdSourceSpaceId();
    }

    //=================================================
    //获得广告缓存key
    //=================================================
    @NonNull
    @Override
    public String getKey() {
        // Goes through getTkBean, so the first call can trigger the bean's creation.
        return getTkBean().getKey();
    }

    //=================================================
    //获得广告监听对象
    //=================================================


    @NonNull
    @Override
    public TkBean getTkBean() {
        // A bean is built only when isTkBeanNull(false) is true; otherwise the stored bean is
        // returned unchanged.
        if (isTkBeanNull(false)) {
            try {
                mTkBean = TkBean.buildTkBean(mReqInfo, getActionType(), 0);
            } catch (Throwable throwable) {
                // If buildTkBean throws, the placeholder gets an empty key, so getKey then returns
                // "" for every ad that reached this path.
                mTkBean = new TkBean(null, null, null, -1, -1, null, -1, "", -1);
            }
            // Runs after either branch, so the placeholder also carries the ECPM.
            mTkBean.setEcpm(getECPM());
        }
        return mTkBean;
    }
    //=================================================
    //获得广告Id
    //=================================================


    @NonNull
    @Override
    public String getTorchAdSpaceId() {
        return isReqInfoNull(true) ? "" : mReqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId();
    }
}
