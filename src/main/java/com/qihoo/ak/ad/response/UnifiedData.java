package com.qihoo.ak.ad.response;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.UnifiedEventListener;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.view.unified.UnifiedBuilder;

import java.util.List;

/**
 * One native ad: its fields, for the host to lay out, and the binding of the host's views.
 */
public interface UnifiedData {
    int getActionType();

    int getShowType();

    int getEcpm();

    String getAkSourceName();

    String getLogo();

    String getTitle();

    String getDesc();

    String getCallToAction();

    String getContentImg();

    int getImageWidth();

    int getImageHeight();

    List<String> getImageList();

    boolean isHasVideo();

    String getAppName();

    String getAppPackageName();

    int getAppStatus();

    /**
     * Binds the views the builder names to this ad: texts and images are filled, shows and clicks
     * are reported.
     */
    void setBuilder(Activity activity, UnifiedBuilder builder);

    void setVideoListener(@NonNull AkVideoListener listener);

    void setVideoOption(@NonNull AkVideoOption option);

    void setDownloadListener(@NonNull AkDownloadListener listener);

    void setEventListener(@NonNull UnifiedEventListener listener);

    void onAdClose();
}
