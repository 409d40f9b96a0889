/*
 * The video listener that ExpressDataImpl gives to the rendered template view. For each playback
 * event it first relays the event to the caller's weakly held video listener, wrapped in a task
 * object, and then reports the event through AdEventReporter. The caller's reference is read from
 * the owning instance on every event, so replacing it with setVideoListener takes effect
 * immediately.
 */
package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.utils.CollectionUtils;

final class ExpressVideoListener implements AkVideoListener {

    private ExpressDataImpl expressData;

    ExpressVideoListener(ExpressDataImpl data) {
        this.expressData = data;
    }

    @Override
    public final void onVideoCompleted(int position) {
        // The task captures this event's position when it is built, so the listener receives
        // exactly the value passed in here.
        CollectionUtils.notifyWeakListener(expressData.mAkVideoListener, new VideoCompleteTask(this, position));
        AdEventReporter.reportVideoComplete(expressData.mAkSourceAd);
    }

    @Override
    public final void onVideoContinue(int position) {
        CollectionUtils.notifyWeakListener(expressData.mAkVideoListener, new VideoContinueTask(this, position));
        AdEventReporter.reportVideoContinue(expressData.mAkSourceAd);
    }

    @Override
    public final void onVideoError(int code, String errorMessage) {
        CollectionUtils.notifyWeakListener(expressData.mAkVideoListener, new VideoErrorTask(this, code, errorMessage));
        AdEventReporter.reportVideoError(expressData.mAkSourceAd);
    }

    @Override
    public final void onVideoLoad() {
        // Load is relayed but, unlike every other event here, sends no report.
        CollectionUtils.notifyWeakListener(expressData.mAkVideoListener, new VideoLoadTask(this));
    }

    @Override
    public final void onVideoPaused(int position) {
        CollectionUtils.notifyWeakListener(expressData.mAkVideoListener, new VideoPausedTask(this, position));
        AdEventReporter.reportVideoPause(expressData.mAkSourceAd);
    }

    @Override
    public final void onVideoStart(int position) {
        CollectionUtils.notifyWeakListener(expressData.mAkVideoListener, new VideoStartTask(this, position));
        AdEventReporter.reportVideoStart(expressData.mAkSourceAd);
    }

}
