/*
 * Forwards receive and leave-app events straight to the developer listener on the caller's thread,
 * in place of the adapter object, which is ignored. Unlike the other forwarders it sends no
 * tracking marks and posts nothing to the main thread. While no listener is set, events are
 * dropped.
 */
package com.ak.torch.core.listeners;

import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreSpecialFunListener;

/**
 * 广告事件监听转发器
 */
public final class SpecialFunEventForwarder<DEV_AD, CORE_AD extends IBaseAdAdapter<?>>
        implements TorchCoreSpecialFunListener {

    //开发者广告
    private final DEV_AD devAd;
    //开发者广告事件监听器代理
    private TorchCoreSpecialFunListener<DEV_AD> specialFunListener;

    public SpecialFunEventForwarder(final DEV_AD devAd) {
        this.devAd = devAd;
    }

    public final void setSpecialFunListener(final TorchCoreSpecialFunListener<DEV_AD> specialFunListener) {
        this.specialFunListener = specialFunListener;
    }

    /**
     * 将广告接收事件转发给开发者监听器
     */
    @Override
    public final void onAdReceive(final Object object) {
        // The listener always receives devAd, never the incoming object.
        if (this.specialFunListener != null) {
            this.specialFunListener.onAdReceive(this.devAd);
        }
    }

    /**
     * 将离开应用事件转发给开发者监听器
     */
    @Override
    public final void onLeaveApp(final Object object) {
        if (this.specialFunListener != null) {
            this.specialFunListener.onLeaveApp(this.devAd);
        }
    }
}
