/*
 * A linked splash ad ready to show: getView builds its view, and its events go to the set
 * listener.
 */
package com.qihoo.ak.ad.response;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.listener.SplashLinkedEventListener;

public interface SplashLinkedData {
    View getView(Context context);

    void setEventListener(@NonNull SplashLinkedEventListener listener);

    void onAdClose();
}
