package com.ak.torch.core.listeners;

/**
 * Tells the developer's listener, if one is set, of a failed render on the main thread.
 */
final class RenderFailedTask<T> implements Runnable {
    private final RenderEventForwarder<T, ?> forwarder;
    private final int code;
    private final String msg;

    RenderFailedTask(RenderEventForwarder<T, ?> forwarder, int code, String msg) {
        this.forwarder = forwarder;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (forwarder.renderListener != null) {
            forwarder.renderListener.onAdRenderFailed(forwarder.devAd, code, msg);
        }
    }
}
