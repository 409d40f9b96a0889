/*
 * Wraps the shared OkHttp3 client for screens. A JSON body is posted to a back-end path, and the
 * outcome goes to a ResponseListener as either the answer's data text or the failure's message. A
 * single instance and a single Gson are shared through the static getters.
 */
package com.evnotix.wxy.net;

import android.app.Activity;

import com.google.gson.Gson;

import okhttp3.Request;

/**
 * Back-end calls for screens: the answer's "data" as JSON text, or the error's message.
 */
public class HttpUtils {
    private static final HttpUtils instance = new HttpUtils();
    private static final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    public void sendRequestRequestParams(Activity activity, String url, String jsonParams, ResponseListener listener) {
        OkHttp3.getInstance(activity).postAsyncHttp(url, jsonParams, new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // String.valueOf turns a null exception message into the text "null", so the
                // listener is never handed null.
                listener.onErrorResponse(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                listener.onResponse(response);
            }
        });
    }

    public interface ResponseListener {
        void onResponse(String json);

        void onErrorResponse(String ex);
    }
}
