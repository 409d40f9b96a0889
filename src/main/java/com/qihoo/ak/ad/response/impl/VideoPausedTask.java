/*
 * Callback that ExpressVideoListener passes to CollectionUtils on a pause. It keeps that event's
 * position and replays it as onVideoPaused on each notified item, which it casts to
 * AkVideoListener.
 */
package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.utils.CollectionUtils;

final class VideoPausedTask implements CollectionUtils.ItemCallback {

    private ExpressVideoListener forwarder;

    private int position;

    VideoPausedTask(ExpressVideoListener forwarder, int position) {
        this.forwarder = forwarder;
        this.position = position;
    }

    @Override
    public final void notifyListener(Object item) {
        ((AkVideoListener) item).onVideoPaused(position);
    }
}
