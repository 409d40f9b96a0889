package com.evnotix.wxy.net;

import okhttp3.Request;

/**
 * Answer of a back-end call, delivered on the main thread.
 */
public interface ResultCallback {
    void onFailure(Request request, Exception e);

    /** The answer's "data", as JSON text ("" when it has none). */
    void onResponse(String response);
}
