/*
 * Reports render outcomes from an adapter: each callback sends an AdOtherRenderFailed or
 * AdOtherRenderSuccess mark for the ad's tracking bean, then posts a main-thread task. The failure
 * task gets the code and message, and the success task gets the rendered view. The developer-side
 * listener is set through setRenderListener.
 */
package com.ak.torch.core.listeners;

import android.view.View;

import com.ak.torch.base.config.Event;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreRenderListener;

/**
 * 事件监听转发器
 */
public final class RenderEventForwarder<DEV_AD, CORE_AD extends IBaseAdAdapter<?>> implements TorchCoreRenderListener {

    final DEV_AD devAd;//开发者广告
    TorchCoreRenderListener<DEV_AD> renderListener;

    public RenderEventForwarder(DEV_AD devAd) {
        this.devAd = devAd;
    }

    /**
     * The code and vendor message reach only the task; the failure mark carries neither.
     */
    @Override
    public final void onAdRenderFailed(final Object object, final int code, final String vendorMsg) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.AdOtherRenderFailed).send();//打点

        //将事件回调给开发者
        ApplicationHelper.runOnMainThread(new RenderFailedTask(this, code, vendorMsg));
    }

    /**
     * The rendered view is handed to the task as is, and is not added to any layout here.
     */
    @Override
    public final void onAdRenderSuccess(final Object object, final View adView) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.AdOtherRenderSuccess).send();//打点

        //将事件回调给开发者
        ApplicationHelper.runOnMainThread(new RenderSuccessTask(this, adView));
    }

    public final void setRenderListener(final TorchCoreRenderListener<DEV_AD> renderListener) {
        this.renderListener = renderListener;
    }
}
