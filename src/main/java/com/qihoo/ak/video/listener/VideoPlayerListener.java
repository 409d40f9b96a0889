package com.qihoo.ak.video.listener;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.Nullable;

public interface VideoPlayerListener {
    void onReady();

    void onSizeChanged(int width, int height);

    /**
     * Either argument may be null, per its annotations.
     */
    void onAnchorChanged(@Nullable View view, @Nullable Point point);

    void onComplete();

    void onClose();
}
