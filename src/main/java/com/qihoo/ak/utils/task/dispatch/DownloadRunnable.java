/*
 * Delivers one DownloadEvent to an AkDownloadListener by mapping the event's numeric status to one
 * listener method. It passes the progress, the error code and message, or the DownloadInfo's path
 * or package name, as that method needs.
 */
package com.qihoo.ak.utils.task.dispatch;

import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.utils.download.DownloadEvent;

/**
 * Tells a download's listener of one event, by its status.
 */
public final class DownloadRunnable implements Runnable {
    private final DownloadEvent event;
    private final AkDownloadListener listener;

    public DownloadRunnable(DownloadEvent event, AkDownloadListener listener) {
        this.event = event;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A missing listener makes the task a no-op, so callers may post it without checking.
        if (listener == null) {
            return;
        }
        // Codes run 0 through 8 in the order of the listener methods; any other code reaches
        // default and nothing is called.
        switch (event.status) {
            case 0:
                listener.onReady();
                break;
            case 1:
                listener.onStart();
                break;
            case 2:
                listener.onProgress(event.progress);
                break;
            case 3:
                listener.onPause();
                break;
            case 4:
                listener.onContinued();
                break;
            case 5:
                // Directory and file name are joined as given, e.g. "/d/" and "a.apk" give
                // "/d/a.apk".
                listener.onCompleted(event.info.getDirectory() + event.info.getFileName());
                break;
            case 6:
                listener.onFailed(event.errorCode, event.message);
                break;
            case 7:
                listener.onCancel();
                break;
            case 8:
                listener.onInstall(event.info.getPackageName());
                break;
            default:
                break;
        }
    }
}
