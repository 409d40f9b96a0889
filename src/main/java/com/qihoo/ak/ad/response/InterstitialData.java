/*
 * A loaded interstitial: its fields, onAdShow to display it in the given activity, and listeners
 * for its download and display events.
 */
package com.qihoo.ak.ad.response;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkEventListener;

public interface InterstitialData {
    int getActionType();

    int getShowType();

    int getEcpm();

    String getAkSourceName();

    String getLogo();

    void onAdShow(@NonNull Activity activity);

    void setDownloadListener(@NonNull AkDownloadListener listener);

    void setEventListener(@NonNull AkEventListener listener);

    void onAdClose();
}
