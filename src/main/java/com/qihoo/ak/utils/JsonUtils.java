package com.qihoo.ak.utils;

import org.json.JSONObject;

public final class JsonUtils {

    /**
     * Puts the value, ignoring a key or value JSONObject refuses.
     */
    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (Exception ignored) {
        }
    }
}
