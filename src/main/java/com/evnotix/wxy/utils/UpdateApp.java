package com.evnotix.wxy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evnotix.wxy.model.PublicIntent;
import com.evnotix.wxy.net.OkHttp3;
import com.evnotix.wxy.net.ReaderParams;
import com.evnotix.wxy.net.ResultCallback;
import com.google.gson.Gson;

import okhttp3.Request;

/**
 * The start-up call to the back end, which names the start page.
 */
public class UpdateApp {
    private final Context context;

    public UpdateApp(Context context) {
        this.context = context;
    }

    /**
     * Asks for the start page; next gets it, or null when there is none or the call failed.
     */
    public void getRequestData(UpdateAppInterface next) {
        OkHttp3.getInstance(context).postAsyncHttp("/service/start-page", new ReaderParams(context).generateParamsJson(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                next.Next("", null);
            }

            @Override
            public void onResponse(String response) {
                next.Next(response, TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, PublicIntent.class));
            }
        });
    }

    /**
     * Goes on with the start, with the back end's answer when there is one.
     */
    public interface UpdateAppInterface {
        void Next(String response, PublicIntent startPage);
    }
}
