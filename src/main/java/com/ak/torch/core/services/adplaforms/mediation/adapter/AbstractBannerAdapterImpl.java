/*
 * Banner adapter base. It keeps the platform's raw ad object and answers id queries from the
 * inherited request info, leaving the banner-specific methods to subclasses. The tracking bean is
 * built on the first getTkBean or getKey call, using index 0, and it carries the ECPM.
 */
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.core.services.adplaforms.ad.IBannerAdapter;

public abstract class AbstractBannerAdapterImpl extends BaseAdapter implements IBannerAdapter {

    private final Object mAdData;

    public AbstractBannerAdapterImpl(Object adData, @NonNull ReqInfo reqInfo) {
        super(reqInfo);
        this.mAdData = adData;
    }
    //=================================================
    //获得广告源Id
    //=================================================
    @Override
    public int getAdSourceId() {
        // Returns -1 instead of reading the ad source info when isReqInfoNull(true) reports the
        // request info missing.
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
    //包装广告平台本身返回的数据对象实体
    //=================================================
    @Override
    public Object getAdSourceData() {
        return mAdData;
    }
    //=================================================
    //获取当前广告的缓存key
    //=================================================
    @NonNull
    @Override
    public String getKey() {
        // Reading the key goes through getTkBean, so this call can trigger the bean's creation.
        return getTkBean().getKey();
    }
    //=================================================
    //获取广告事件监听对象
    //=================================================
    @NonNull
    @Override
    public TkBean getTkBean() {
        // A new bean is built only when isTkBeanNull(false) is true; otherwise the stored mTkBean
        // is returned unchanged, and its ECPM is not refreshed.
        if (isTkBeanNull(false)) {
            try {
                mTkBean = TkBean.buildTkBean(mReqInfo, getActionType(), 0);
            } catch (Throwable throwable) {
                // If building throws, a placeholder bean takes its key from the current time in
                // milliseconds. For example, 123456 becomes "123456", so getKey still returns a
                // non-empty value.
                String tempKey = String.valueOf(System.currentTimeMillis());
                mTkBean = new TkBean(null, null, null, -1, -1, null, -1, tempKey, -1);
            }
            // Runs on both the normal and the fallback path, so the placeholder also carries the
            // value of getECPM.
            mTkBean.setEcpm(getECPM());
        }
        return mTkBean;
    }
    //=================================================
    //获得ak广告Id
    //=================================================
    @NonNull
    @Override
    public String getTorchAdSpaceId() {
        return isReqInfoNull(true) ? "" : mReqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId();
    }
}
