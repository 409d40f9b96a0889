/*
 * One loaded template ad: its fields, render to build its view in an activity, start and stop of
 * its video, and listeners for its video, download and display events.
 */
package com.qihoo.ak.ad.response;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.info.AkVideoOption;

public interface ExpressData {
    int getActionType();

    int getShowType();

    int getEcpm();

    String getAkSourceName();

    String getLogo();

    /**
     * Builds the template view for the ad; null when rendering fails.
     */
    View render(@NonNull Activity activity);

    void startVideo();

    void stopVideo();

    /**
     * Video callbacks; AkVideoListener gives positions and lengths in milliseconds.
     */
    void setVideoListener(@NonNull AkVideoListener listener);

    void setVideoOption(@NonNull AkVideoOption option);

    void setDownloadListener(@NonNull AkDownloadListener listener);

    void setEventListener(@NonNull ExpressEventListener listener);

    void onAdClose();
}
