/*
 * Turns adapter video events into a tracking mark followed by a developer task posted to the main
 * thread. The exceptions are onVideoLoad, which only posts a task, and onVideoStop, which only
 * sends a mark. The millisecond argument is not passed to marks or tasks. The developer listener
 * is set through setVideoListener.
 */
package com.ak.torch.core.listeners;

import com.ak.torch.base.config.Event;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.common.presenter.TorchVideoListener;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;

/**
 * 事件监听转发器
 */
public final class VideoEventForwarder<DEV_AD, CORE_AD extends IBaseAdAdapter<?>> implements TorchCoreVideoListener {

    final DEV_AD devAd;
    TorchVideoListener<DEV_AD> videoListener;

    public VideoEventForwarder(DEV_AD devAd) {
        this.devAd = devAd;
    }

    /**
     * Stored as a plain field, so it may be set or replaced at any time.
     */
    public final void setVideoListener(final TorchVideoListener<DEV_AD> videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public final void onVideoCompleted(final Object object, final int millisecond) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.VideoComplete).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new VideoCompletedTask(this));
    }

    @Override
    public final void onVideoContinue(final Object object, final int millisecond) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.VideoContinue).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new VideoContinueTask(this));
    }

    /**
     * An error is marked as VideoExit, the same event as a stop; the vendor code and message go
     * only to the task.
     */
    @Override
    public final void onVideoError(final Object object, final int vendorCode, final String vendorMsg) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.VideoExit).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new VideoErrorTask(this, vendorCode, vendorMsg));
    }

    /**
     * No cast and no mark, so a load event works for any object.
     */
    @Override
    public final void onVideoLoad(final Object object) {
        //回调开发者事件
        ApplicationHelper.runOnMainThread(new VideoLoadTask(this));
    }

    @Override
    public final void onVideoPaused(final Object object, final int millisecond) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.VideoPause).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new VideoPausedTask(this));
    }

    @Override
    public final void onVideoStart(final Object object, final int millisecond) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.VideoStart).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new VideoStartTask(this));
    }

    /**
     * Stop sends only the VideoExit mark; no developer task is posted.
     */
    @Override
    public final void onVideoStop(final Object object, final int millisecond) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.VideoExit).send();
    }
}
