package com.qihoo.ak.ad.base.callback;

/**
 * Told when an ad load fails, with an AdErrorCode's code and message.
 */
public interface IAdFailed {
    void onRequestFailed(int code, String message);
}
