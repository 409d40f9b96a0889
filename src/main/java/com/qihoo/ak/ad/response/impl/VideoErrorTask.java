package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.utils.CollectionUtils;

/**
 * Carries the action and message captured when the error occurred, and passes them unchanged to
 * the listener's onVideoError.
 */
final class VideoErrorTask implements CollectionUtils.ItemCallback {

    private ExpressVideoListener forwarder;

    private int action;

    private String errorMessage;

    VideoErrorTask(ExpressVideoListener forwarder, int action, String errorMessage) {
        this.forwarder = forwarder;
        this.action = action;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void notifyListener(Object item) {
        ((AkVideoListener) item).onVideoError(action, errorMessage);
    }
}
