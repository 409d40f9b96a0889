package com.ak.torch.base.monitor;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Told when an ad's root view has been shown long enough to count, and when it is gone.
 */
public interface onAdVisibleChangedListener {

    void onAdRootViewShow(@NonNull View view);

    void onAdRootViewGone(@NonNull View view);
}
