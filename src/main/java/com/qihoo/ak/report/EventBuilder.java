/*
 * Sends one ad event to every tracker request added with with(). report() gives each request this
 * builder as its callback and submits it to DownloadManager. Success is ignored, while HTTP errors
 * and failures are only logged with the event id.
 */
package com.qihoo.ak.report;

import com.qihoo.ak.download.BaseDownloader;
import com.qihoo.ak.download.DownloadCallback;
import com.qihoo.ak.download.DownloadManager;
import com.qihoo.ak.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad event by its id, sent to its trackers in the background; a tracker's failure is only
 * logged.
 */
public final class EventBuilder implements DownloadCallback {
    private final int eventId;
    private final List<BaseDownloader> requests = new ArrayList<>();

    private EventBuilder(int eventId) {
        this.eventId = eventId;
    }

    public static EventBuilder create(int eventId) {
        return new EventBuilder(eventId);
    }

    /**
     * Calls add up, so two calls with 2 and 3 requests leave 5 to report.
     */
    public EventBuilder with(List<BaseDownloader> trackerRequests) {
        requests.addAll(trackerRequests);
        return this;
    }

    public void report() {
        // For example, event 1 with three trackers logs "report event 1 to 3 trackers".
        Logger.debug("report event " + eventId + " to " + requests.size() + " trackers");
        for (BaseDownloader request : requests) {
            // The callback is set before submit so that the outcome of each request reaches this
            // builder.
            request.setCallback(this);
            DownloadManager.getInstance().submit(request);
        }
    }

    @Override
    public void onSuccess(byte[] response) {
    }

    @Override
    public void onHttpError(int responseCode) {
        Logger.debug("event " + eventId + " tracker answered " + responseCode);
    }

    @Override
    public void onFailure(Throwable e, String message) {
        Logger.debug("event " + eventId + " tracker failed: " + message);
    }
}
