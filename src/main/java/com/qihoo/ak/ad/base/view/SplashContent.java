/*
 * A splash's display: it takes the AdInfo to show, the RelativeLayout that holds it, a click
 * listener, and event and state listeners; show puts it on screen.
 */
package com.qihoo.ak.ad.base.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.listener.SplashEventListener;
import com.qihoo.ak.view.splash.SplashContentManager.SplashStateListener;

public interface SplashContent {

    void setEventListener(@NonNull SplashEventListener listener);
    void setSplashConfig(AdInfo adInfo);
    void setContainer(RelativeLayout container);

    void setClickListener(View.OnClickListener listener);
    void setStateListener(SplashStateListener listener);

    void show();

}
