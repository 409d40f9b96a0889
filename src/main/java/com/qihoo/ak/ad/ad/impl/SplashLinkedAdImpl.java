/*
 * Shows the linked follow-up of a splash ad without a new request. It takes the ad that
 * SplashAdImpl saved in AdFileCache for the space and preloads that ad's linked image.
 */
package com.qihoo.ak.ad.ad.impl;

import com.qihoo.ak.ad.ad.SplashLinkedAd;
import com.qihoo.ak.ad.listener.SplashLinkedListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.cache.AdFileCache;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.imageloader.ImagePreloader;

import java.util.ArrayList;

public final class SplashLinkedAdImpl implements SplashLinkedAd {
    final AdInfo adResponse;
    SplashLinkedListener linkedListener;

    public SplashLinkedAdImpl(String spaceId) {

        // Read once here, so the instance must be created after the splash response has been
        // cached; later cache changes are not seen.
        adResponse = AdFileCache.get(spaceId);
    }


    @Override
    public final void loadAd() {
        if (adResponse == null) {
            AppContext.runDispatched(new LinkedAdEmptyTask(this));
            return;
        }
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(adResponse.extra.linkedImg);
        ImagePreloader.preload(urlList, new LinkedImageCallback(this));
    }

    @Override
    public final void setAdLoadCallback(SplashLinkedListener splashLinkedListener) {
        linkedListener = splashLinkedListener;
    }

}
