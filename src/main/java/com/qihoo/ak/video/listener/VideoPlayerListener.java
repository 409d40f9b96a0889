/*
 * Callbacks a video player sends to its host: ready, status and position changes, ad clicks, close
 * and completion.
 */
package com.qihoo.ak.video.listener;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.Nullable;

public interface VideoPlayerListener {
    void onReady();

    void onStatusChanged(int status, int position);

    void onAdClick(@Nullable View view, @Nullable Point point);

    void onClose();

    void onComplete();
}
