package com.qihoo.ak.utils.monitor;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * An ad view's exposure, as the mediation SDK's ViewVisibleControl reports it: shown long enough
 * to count, or gone.
 */
public interface onAdVisibleChangedListener extends com.ak.torch.base.monitor.onAdVisibleChangedListener {
    void onAdShow(View view);

    void onAdGone(View view);

    @Override
    default void onAdRootViewShow(@NonNull View view) {
        onAdShow(view);
    }

    @Override
    default void onAdRootViewGone(@NonNull View view) {
        onAdGone(view);
    }
}
