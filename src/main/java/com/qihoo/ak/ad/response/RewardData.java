/*
 * A loaded reward ad: its fields, isReady to check for the cached video, onAdShow to play it in an
 * activity, and listeners for its video, download, display and reward events.
 */
package com.qihoo.ak.ad.response;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.RewardEventListener;
import com.qihoo.ak.info.AkVideoOption;

public interface RewardData {
    int getActionType();

    int getShowType();

    int getEcpm();

    String getAkSourceName();

    String getLogo();

    /**
     * True once the video is cached and until it is shown.
     */
    boolean isReady();

    /**
     * Call this when isReady is true; the ad then counts as shown, and isReady returns false.
     */
    void onAdShow(@NonNull Activity activity);

    void setVideoListener(@NonNull AkVideoListener listener);

    void setVideoOption(@NonNull AkVideoOption option);

    void setDownloadListener(@NonNull AkDownloadListener listener);

    void setEventListener(@NonNull RewardEventListener listener);

    void onAdClose();
}
