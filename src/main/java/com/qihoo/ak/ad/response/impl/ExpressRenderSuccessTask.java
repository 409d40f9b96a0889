/*
 * Callback that ExpressDataImpl.render passes to CollectionUtils after a successful build. It
 * casts each item to ExpressEventListener and hands it the view, read from mExpressView at notify
 * time rather than captured when the task is built.
 */
package com.qihoo.ak.ad.response.impl;

import android.view.View;

import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.utils.CollectionUtils;

final class ExpressRenderSuccessTask implements CollectionUtils.ItemCallback {

    private ExpressDataImpl expressData;

    ExpressRenderSuccessTask(ExpressDataImpl dataImpl) {
        this.expressData = dataImpl;
    }

    @Override
    public final void notifyListener(Object item) {
        ((ExpressEventListener) item).onRenderSuccess((View) expressData.mExpressView);
    }
}
