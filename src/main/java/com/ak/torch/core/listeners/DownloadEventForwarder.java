/*
 * Turns adapter download and install events into tracking marks and developer tasks posted to the
 * main thread. Each handler except progress casts the object to IBaseAdAdapter to get its tracking
 * bean, sends its mark, and then posts a task that carries this forwarder. Progress only posts a
 * task, and download start sends two marks. The forwarder holds only the developer ad and the
 * listener given through setDownloadListener.
 */
package com.ak.torch.core.listeners;

import com.ak.torch.base.config.Event;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.common.presenter.TorchDownloadListener;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;

/**
 * 事件监听转发器
 */
public final class DownloadEventForwarder<DEV_AD, CORE_AD extends IBaseAdAdapter<?>>
        implements TorchCoreDownloadListener {

    final DEV_AD devAd;//开发者广告
    TorchDownloadListener<DEV_AD> downloadListener;//开发者下载监听代理

    public DownloadEventForwarder(DEV_AD devAd) {
        this.devAd = devAd;
    }

    @Override
    public final void onDownloadCanceled(final Object object) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.APP_DOWNLOAD_CANCLE).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new DownloadCanceledTask(this));
    }

    @Override
    public final void onDownloadCompleted(final Object object) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.APP_DOWNLOAD_FINISH).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new DownloadCompletedTask(this));
    }

    @Override
    public final void onDownloadContinued(final Object object, final int progress) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.APP_DOWNLOAD_CONTINUE).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new DownloadContinuedTask(this));
    }

    /**
     * The vendor code and message are attached to the error mark; the posted task receives only
     * the forwarder.
     */
    @Override
    public final void onDownloadFailed(final Object object, final int vendorCode, final String vendorMsg) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.APP_DOWNLOAD_ERROR).addErrorMsg(vendorCode, vendorMsg).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new DownloadFailedTask(this));
    }

    @Override
    public final void onDownloadPaused(final Object object, final int progress) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.APP_DOWNLOAD_PAUSE).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new DownloadPausedTask(this));
    }

    /**
     * No cast and no mark, so progress works for any object; the progress value goes to the task.
     */
    @Override
    public final void onDownloadProgress(final Object object, final int progress) {

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new DownloadProgressTask(this, progress));
    }

    /**
     * One start produces two marks, APP_DOWNLOAD_START and then APP_DOWNLOAD_BUTTON, both from the
     * same tracking bean.
     */
    @Override
    public final void onDownloadStart(final Object object) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.APP_DOWNLOAD_START).send();
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.APP_DOWNLOAD_BUTTON).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new DownloadStartTask(this));
    }

    /**
     * The packageName goes only to the developer task; the mark carries addInstalled(0) instead.
     */
    @Override
    public final void onInstallCompleted(final Object object, final String packageName) {
        final IBaseAdAdapter<?> ad = (IBaseAdAdapter<?>) object;

        //开始打点上报事件
        AkSystem.getMarkPointService().createMark(ad.getTkBean(), Event.AppInstall).addInstalled(0).send();

        //回调开发者事件
        ApplicationHelper.runOnMainThread(new InstallCompletedTask(this, packageName));

    }

    /**
     * Stored as a plain field, so it may be set at any time.
     */
    public final void setDownloadListener(final TorchDownloadListener<DEV_AD> downloadListener) {
        this.downloadListener = downloadListener;
    }
}
