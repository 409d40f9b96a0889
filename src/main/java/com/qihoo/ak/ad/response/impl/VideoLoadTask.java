/*
 * Callback that ExpressVideoListener passes to CollectionUtils on a load event. Each notified item
 * is cast to AkVideoListener and receives onVideoLoad; the task carries no event data.
 */
package com.qihoo.ak.ad.response.impl;

import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.utils.CollectionUtils;

final class VideoLoadTask implements CollectionUtils.ItemCallback {

    private ExpressVideoListener forwarder;

    VideoLoadTask(ExpressVideoListener forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final void notifyListener(Object item) {
        ((AkVideoListener) item).onVideoLoad();
    }
}
