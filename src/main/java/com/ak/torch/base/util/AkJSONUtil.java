/*
 * Wraps org.json lookups so that callers get an empty JSONArray or JSONObject instead of null when
 * a key or index is missing or holds another type. It also wraps put so that any error returns
 * false instead of propagating. The container passed in must not be null.
 */
package com.ak.torch.base.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：JSON辅助类
 */
@SuppressWarnings("ALL")
public class AkJSONUtil {

    public static JSONArray optJSONArray(JSONObject jo, String key) {
        JSONArray value = jo.optJSONArray(key);
        if (value == null) {
            return new JSONArray();
        }
        return value;
    }

    public static JSONObject optJSONObject(JSONObject jo, String key) {
        JSONObject value = jo.optJSONObject(key);
        if (value == null) {
            return new JSONObject();
        }
        return value;
    }

    /**
     * Returns false on any throwable, for example the JSONException that put raises for a NaN or
     * infinite number.
     */
    public static boolean safePut(JSONObject jo, String key, Object value) {
        try {
            jo.put(key, value);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static JSONObject optJSONObject(JSONArray jo, int index) {
        JSONObject value = jo.optJSONObject(index);
        if (value == null) {
            return new JSONObject();
        }
        return value;
    }

}
