/*
 * Carries one download status change to a listener: the status and the DownloadInfo the manager
 * keeps mutating, plus a progress value for progress events and an error code, message and
 * optional throwable for failures.
 */
package com.qihoo.ak.utils.download;

import com.qihoo.ak.constants.def.AkDownloadStatus;
import com.qihoo.ak.utils.download.model.DownloadInfo;

/**
 * Ak Download Info
 */
public final class DownloadEvent {

    public DownloadEvent(@AkDownloadStatus int status, DownloadInfo info) {
        this.status = status;
        this.info = info;
    }

    /**
     * AkDownloadStatus Status 定义 {@link AkDownloadStatus}
     */
    @AkDownloadStatus
    public int status;
    public DownloadInfo info;
    /**
     * 进度（取值为0-100，总大小未知时为-1）
     */
    public int progress = 0;
    /**
     * 下载失败时的错误码
     */
    public int errorCode = 0;
    /**
     * 错误信息
     */
    public String message = "";
    /**
     * 下载失败遇到的异常信息（如果有）
     */
    public Throwable throwable = null;
}
