/*
 * Sends one crash log as a post: it fills device info, adds the log under crashlog, and posts the
 * result tagged crash_log with a failure listener.
 */
package com.ak.torch.report;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.util.AkJSONUtil;

/**
 * Uploads one crash log with the device info, to the tracking server's collect endpoint.
 */
final class ErrorReporter {
    private static final String URL = "https://sdk.adtrack.example/collect?t=crashLog";
    private final String crashLog;

    ErrorReporter(String crashLog) {
        this.crashLog = crashLog;
    }

    void send() {
        DeviceInfo params = new DeviceInfo();
        try {
            params.fillDeviceInfo();
        } catch (Throwable tr) {
            AkLogUtils.debug(tr);
        }
        AkJSONUtil.safePut(params, "crashlog", crashLog);
        ReportSender.post(URL, params.toString(), "crash_log", new RequestFailureListener());
    }
}
