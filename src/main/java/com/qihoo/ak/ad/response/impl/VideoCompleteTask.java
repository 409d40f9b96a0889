/*
 * Callback that ExpressVideoListener passes to CollectionUtils when a video completes. It keeps
 * that event's position and replays it as onVideoCompleted on each notified item, which it casts
 * to AkVideoListener.
 */
package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.utils.CollectionUtils;

final class VideoCompleteTask implements CollectionUtils.ItemCallback {

    private ExpressVideoListener forwarder;

    private int position;

    VideoCompleteTask(ExpressVideoListener forwarder, int position) {
        this.forwarder = forwarder;
        this.position = position;
    }

    @Override
    public final void notifyListener(Object item) {
        ((AkVideoListener) item).onVideoCompleted(position);
    }
}
