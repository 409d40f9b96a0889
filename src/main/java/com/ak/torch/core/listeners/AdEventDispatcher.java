/*
 * Turns core interaction events from an ad adapter into three effects, in order: a tracking mark
 * sent through the mark point service, a developer callback task posted to the main thread, and a
 * report to the "self_check" service when one is registered. The object passed to each callback
 * must be an IBaseAdAdapter, otherwise the cast throws ClassCastException. The one piece of state
 * is the shown flag, which markAdShown uses so that only the first impression of this dispatcher
 * is marked as AdImpi and every later one as AdImpiSlide. The developer listener is set through
 * setEventListener.
 */
package com.ak.torch.core.listeners;

import android.graphics.Point;
import android.view.View;

import com.ak.torch.base.config.Event;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.base.ICheckService;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;

/**
 * 事件监听转发器<br/>
 * 原生广告 监听器之间关系图：<br/>
 * IBaseAdAdapter -> AdEventDispatcher -> TorchEventListener -> Developer
 */
public final class AdEventDispatcher<DEV_AD, CORE_AD extends IBaseAdAdapter<?>> implements TorchCoreEventListener {

    final DEV_AD devAd;
    /**
     * Per-dispatcher flag that is never reset, so one dispatcher counts one first impression over
     * its whole life.
     */
    private boolean shown = false; //用于展现上报
    TorchEventListener<DEV_AD> eventListener;

    public AdEventDispatcher(DEV_AD devAd) {
        this.devAd = devAd;
    }

    @Override
    public final void onAdClick(final Object object, final View view, final Point coordinate, final Point absolute) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.AdClick)
                .addClick(view, coordinate, absolute)
                .send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new AdClickTask(this));

        //开始自检点击事件
        final BaseService service = AkSystem.getService("self_check");
        // The self-check service is optional; when getService returns null the report is skipped.
        if (service != null) {
            ((ICheckService) service).check_AdEvent(ad.getTorchAdSpaceId(), ad.getAdSourceSpaceId(),
                    ad.getAdSourceId(), "点击");
        }
    }

    @Override
    public final void onAdClose(final Object object) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.AdClose).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new AdCloseTask(this));

        //开始自检关闭按钮事件
        final BaseService service = AkSystem.getService("self_check");
        if (service != null) {
            ((ICheckService) service).check_AdEvent(ad.getTorchAdSpaceId(), ad.getAdSourceSpaceId(),
                    ad.getAdSourceId(), "关闭");
        }
    }

    /**
     * Marked with the same Event.AdClick and self-check label as onAdClick; only the posted
     * developer task differs.
     */
    @Override
    public final void onAdCreativeClick(final Object object, final View view, final Point coordinate, final Point absolute) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.AdClick)
                .addClick(view, coordinate, absolute)
                .send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new AdCreativeClickTask(this));

        //开始自检点击事件
        final BaseService service = AkSystem.getService("self_check");
        if (service != null) {
            ((ICheckService) service).check_AdEvent(ad.getTorchAdSpaceId(), ad.getAdSourceSpaceId(),
                    ad.getAdSourceId(), "点击");
        }
    }

    /**
     * Display types 14 and 15 get an AdOtherImpi mark and leave shown untouched; all other types
     * go through markAdShown. The developer task and self-check run for every type.
     */
    @Override
    public final void onAdSourceAdShow(final Object object) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //根据展示类型选择上报方式
        if (ad.getTkBean().getDisplayType() != 14 && ad.getTkBean().getDisplayType() != 15) {
            //执行一次 展现并上报
            markAdShown((CORE_AD) ad);
        } else {
            // Sent on each call, with no once-only guard.
            AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.AdOtherImpi).send();
        }

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new AdShowTask(this));

        //开始自检展现事件
        final BaseService service = AkSystem.getService("self_check");
        if (service != null) {
            ((ICheckService) service).check_AdEvent(ad.getTorchAdSpaceId(), ad.getAdSourceSpaceId(),
                    ad.getAdSourceId(), "展示");
        }

    }

    /**
     * Only marks the impression: no developer callback and no self-check. Example: a source show
     * for display type 1 followed by a root-view show sends AdImpi and then AdImpiSlide.
     */
    @Override
    public final void onRootViewAdShow(final Object object) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //执行一次 展现并上报
        markAdShown((CORE_AD) ad);
    }

    public final void setEventListener(final TorchEventListener<DEV_AD> eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * First call sets shown and marks AdImpi; every later call on the same dispatcher marks
     * AdImpiSlide.
     */
    public final void markAdShown(final CORE_AD ad) {
        if (shown) {
            AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.AdImpiSlide).send();
        } else {
            shown = true;
            AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.AdImpi).send();
        }
    }
}
