package com.ak.torch.base.net;

/**
 * Outcome of an AkHttpBase request, told on the request's background thread.
 */
public interface AkOnRequestListener {

    /**
     * A failed attempt that is tried again; code is its HTTP status, or -1 when it threw.
     */
    void OnRequestListenerRetry(AkHttpBase request, int retryCount, int code);

    /**
     * The last attempt threw.
     */
    void OnRequestListenerException(AkHttpBase request, Throwable cause, String msg);

    /**
     * The last attempt was answered with a status other than 2xx.
     */
    void OnRequestListenerFailed(AkHttpBase request, int stateCode);

    void OnRequestListenerSuccess(AkHttpBase request, int stateCode, byte[] data);
}
