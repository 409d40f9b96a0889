/*
 * Base for adapters: holds the request info and a tracking bean that subclasses create in
 * getTkBean. It offers null checks that can log the adapter's class name.
 */
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.log.AkLogUtils;

public abstract class BaseAdapter {

    protected ReqInfo mReqInfo;
    protected TkBean mTkBean;

    public BaseAdapter(@NonNull ReqInfo reqInfo) {
        mReqInfo = reqInfo;
    }

    @NonNull
    public abstract TkBean getTkBean();

    /**
     * Complete means the request info is present and getTkBean left a non-null bean in mTkBean;
     * the call is made only to build and cache the bean.
     */
    public boolean isDataComplete() {
        if (isReqInfoNull(false)) return false;
        getTkBean();
        if (isTkBeanNull(false)) return false;
        return true;
    }

    protected boolean isReqInfoNull(boolean showLog) {
        if (mReqInfo == null) {
            if (showLog)
                AkLogUtils.debug("ReqInfo 不能为 null : " + getClass().getSimpleName());
            return true;
        }
        return false;
    }

    protected boolean isTkBeanNull(boolean showLog) {
        if (mTkBean == null) {
            if (showLog)
                AkLogUtils.debug("TkBean 不能为 null : " + getClass().getSimpleName());
            return true;
        }
        return false;
    }

}
