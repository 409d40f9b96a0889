/*
 * Callback that ExpressDataImpl.render passes to CollectionUtils when building fails. Each
 * notified item is cast to ExpressEventListener and receives onRenderFailed with the fixed
 * EXPRESS_RENDER_FAILED code and message.
 */
package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.utils.CollectionUtils;

final class ExpressRenderFailedTask implements CollectionUtils.ItemCallback {

    private ExpressDataImpl expressData;

    ExpressRenderFailedTask(ExpressDataImpl dataImpl) {
        this.expressData = dataImpl;
    }

    @Override
    public final void notifyListener(Object item) {
        AdErrorCode errorCode = AdErrorCode.EXPRESS_RENDER_FAILED;
        ((ExpressEventListener) item).onRenderFailed(errorCode.getCode(), errorCode.getMessage());
    }
}
