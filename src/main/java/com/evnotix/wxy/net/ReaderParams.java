package com.evnotix.wxy.net;

import android.content.Context;

import com.evnotix.wxy.utils.UserUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters of one back-end request: the app's channel and the call's own values.
 */
public class ReaderParams {
    private final Map<String, Object> params = new TreeMap<>();

    public ReaderParams(Context context) {
        params.put("channel", UserUtils.getChannelName(context));
    }

    public void putExtraParams(String key, Object value) {
        params.put(key, value);
    }

    public String generateParamsJson() {
        return new JSONObject(params).toString();
    }
}
