package com.ak.torch.core.listeners;

import android.view.View;

/**
 * Tells the developer's listener, if one is set, of a rendered view on the main thread.
 */
final class RenderSuccessTask<T> implements Runnable {
    private final RenderEventForwarder<T, ?> forwarder;
    private final View view;

    RenderSuccessTask(RenderEventForwarder<T, ?> forwarder, View view) {
        this.forwarder = forwarder;
        this.view = view;
    }

    @Override
    public void run() {
        if (forwarder.renderListener != null) {
            forwarder.renderListener.onAdRenderSuccess(forwarder.devAd, view);
        }
    }
}
