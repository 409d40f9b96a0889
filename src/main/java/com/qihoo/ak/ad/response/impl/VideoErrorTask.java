package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.utils.CollectionUtils;

/**
 * Carries the code and message captured when the error occurred, and passes them unchanged to
 * the listener's onVideoError.
 */
final class VideoErrorTask implements CollectionUtils.ItemCallback {

    private ExpressVideoListener forwarder;

    private int code;

    private String errorMessage;

    VideoErrorTask(ExpressVideoListener forwarder, int code, String errorMessage) {
        this.forwarder = forwarder;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void notifyListener(Object item) {
        ((AkVideoListener) item).onVideoError(code, errorMessage);
    }
}
