package com.ak.torch.report;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.net.AkHttpBase;
import com.ak.torch.base.net.AkOnRequestListener;

/**
 * Logs a report that could not be posted; a posted one needs nothing more.
 */
final class RequestFailureListener implements AkOnRequestListener {
    /**
     * The report's name, set by ReportSender.
     */
    String name;

    @Override
    public void OnRequestListenerRetry(AkHttpBase request, int retryCount, int code) {
    }

    @Override
    public void OnRequestListenerException(AkHttpBase request, Throwable cause, String msg) {
        AkLogUtils.debug("report " + name + " failed: " + msg);
    }

    @Override
    public void OnRequestListenerFailed(AkHttpBase request, int stateCode) {
        AkLogUtils.debug("report " + name + " failed: " + stateCode);
    }

    @Override
    public void OnRequestListenerSuccess(AkHttpBase request, int stateCode, byte[] data) {
    }
}
