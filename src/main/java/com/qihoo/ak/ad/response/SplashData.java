package com.qihoo.ak.ad.response;

import android.app.Activity;
import android.view.ViewGroup;

public interface SplashData {
    int getActionType();

    int getShowType();

    int getEcpm();

    String getAkSourceName();

    String getLogo();

    /**
     * Shows the splash over the activity's content.
     */
    void show(Activity activity);

    /**
     * Shows the splash inside the container.
     */
    void show(ViewGroup container);
}
