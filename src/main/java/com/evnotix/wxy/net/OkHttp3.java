/*
 * Posts JSON bodies to paths under BASE_URL through one shared OkHttpClient and unwraps the back
 * end's envelope. The call runs on OkHttp's own threads, and every outcome is posted to the main
 * looper, so ResultCallback methods run on the main thread. A network error, an unreadable body,
 * or a missing or non-zero code all end in onFailure.
 */
package com.evnotix.wxy.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls to the app's back end. Each answer is {"code": 0, "msg": "...", "data": ...}; code 0
 * hands "data" to onResponse, anything else is a failure.
 */
public class OkHttp3 {
    public static final String BASE_URL = "https://api.wxy.example";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttp3 instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Lazily creates the single instance. It is synchronized so that two threads cannot each build
     * one.
     */
    public static synchronized OkHttp3 getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttp3();
        }
        return instance;
    }

    public void postAsyncHttp(String path, String jsonParams, ResultCallback callback) {
        Request request = new Request.Builder().url(BASE_URL + path).post(RequestBody.create(JSON, jsonParams)).build();
        // This handler is bound to the main looper and made for each call; it moves results off
        // OkHttp's worker thread.
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    // optInt falls back to -1, so an answer without a code counts as a failure.
                    // For example, {"code":3,"msg":"x"} sent with HTTP 200 becomes IOException
                    // "200 x", which the catch below passes to onFailure.
                    if (answer.optInt("code", -1) != 0) {
                        throw new IOException(response.code() + " " + answer.optString("msg"));
                    }
                    // optString gives "" when data is absent, which matches what ResultCallback
                    // promises.
                    String data = answer.optString("data");
                    main.post(() -> callback.onResponse(data));
                } catch (Exception e) {
                    main.post(() -> callback.onFailure(request, e));
                } finally {
                    // Closing in finally releases the response whether parsing worked or threw.
                    response.close();
                }
            }
        });
    }
}
