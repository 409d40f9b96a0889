/*
 * Receives the preload result for a linked splash's image and reports it to the linked ad's
 * listener through AppContext.runDispatched.
 */
package com.qihoo.ak.ad.ad.impl;

import com.qihoo.ak.ad.response.impl.SplashLinkedDataImpl;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.imageloader.ImagePreloader;

import java.util.List;

/**
 * The linked splash's image is cached: the listener gets the linked data showing it, or
 * SPLASH_RES_ERROR.
 */
final class LinkedImageCallback implements ImagePreloader.PreloadCallback {
    final SplashLinkedAdImpl linkedAd;

    LinkedImageCallback(SplashLinkedAdImpl linkedAd) {
        this.linkedAd = linkedAd;
    }

    @Override
    public void onPreloaded(final List<String> paths) {
        // The listener is read when the posted task runs, so one cleared in between gets nothing.
        AppContext.runDispatched(() -> {
            if (linkedAd.linkedListener != null) {
                // Needs at least one path; the first is the cached image the linked data shows.
                linkedAd.linkedListener.onRequestSuccess(new SplashLinkedDataImpl(linkedAd.adResponse, paths.get(0)));
            }
        });
    }

    @Override
    public void onPreloadFailed(String url) {
        AppContext.runDispatched(new LinkedResErrorTask(this));
    }
}
