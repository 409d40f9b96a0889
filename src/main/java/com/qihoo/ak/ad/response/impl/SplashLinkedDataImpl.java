/*
 * Holds a linked splash ad and builds its view on request. getView creates a fresh ImageAdView
 * each time, loads the image for sourceId, attaches the current linked listener and starts
 * monitoring. Closing is not detected here: the host must call onAdClose for the close to be
 * reported.
 */
package com.qihoo.ak.ad.response.impl;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.listener.SplashLinkedEventListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.response.SplashLinkedData;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.view.image.ImageAdView;

public final class SplashLinkedDataImpl implements SplashLinkedData {

    private final AdInfo adData;
    private final String sourceId;
    private SplashLinkedEventListener linkedEventListener;

    public SplashLinkedDataImpl(AdInfo adData, String sourceId) {
        this.adData = adData;
        this.sourceId = sourceId;
    }

    @Override
    public View getView(Context context) {
        // A null context is logged with the SPLASH_NO_ACTIVITY message and yields null rather than
        // an exception.
        if (context == null) {
            Logger.error(AdErrorCode.SPLASH_NO_ACTIVITY.getMessage());
            return null;
        }
        ImageAdView imageAdView = new ImageAdView(adData, context);
        imageAdView.loadImage(sourceId);
        // The listener value is handed over at this point, so setEventListener must be called
        // before getView for the returned view to receive it. A later setEventListener does not
        // reach views that were already built.
        imageAdView.setLinkedListener(linkedEventListener);
        imageAdView.startMonitor();
        return imageAdView;
    }

    @Override
    public void setEventListener(@NonNull SplashLinkedEventListener linkedEventListener) {
        this.linkedEventListener = linkedEventListener;
    }

    @Override
    public void onAdClose() {
        AdEventReporter.reportClose(adData);
    }
}
