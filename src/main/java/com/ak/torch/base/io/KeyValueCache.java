/*
 * Persists one JSONObject of named values as a single JSON file in share mode. JSONObject serves
 * as both the stored value and its JSON form. The object is loaded lazily on first access through
 * the base get. The put methods change it only in memory, and commit writes the whole object back.
 * clear deletes the file and drops the in-memory object.
 */
package com.ak.torch.base.io;

import android.text.TextUtils;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.util.AkPathUtils;

import java.io.File;

import org.json.JSONObject;

public class KeyValueCache extends CommFileCache<JSONObject> {

    // 当为空时，默认取当前类的名称
    private final String name;
    // 当为空时，默认 package的cache
    private final String dir;
    /**
     * Filled lazily by getJsonObject and reset by clear; put changes are lost unless commit runs.
     */
    private JSONObject jsonObject;

    public KeyValueCache(String dir, String name) {
        String parent = TextUtils.isEmpty(dir) ? AkPathUtils.getPackageCacheDir() : dir;
        // The separator is added here because the base class joins the directory and file name
        // directly, so "/x/cache" becomes "/x/cache/".
        this.dir = parent.endsWith(File.separator) ? parent : parent + File.separator;
        this.name = name;
    }

    @Override
    protected JSONObject loadFromJson(JSONObject jsonObject) {
        return jsonObject;
    }

    /**
     * An empty name falls back to "keyvaluecache", the lowercased class name, so unnamed caches in
     * one directory share a file.
     */
    private String uniqueKey() {
        return TextUtils.isEmpty(name) ? KeyValueCache.class.getSimpleName().toLowerCase() :
                name;
    }

    @Override
    protected JSONObject toJson(JSONObject jsonObject) {
        return jsonObject;
    }

    /**
     * Every object gets the same flag, so the base map holds at most this one entry.
     */
    @Override
    protected String createUniqueFlag(JSONObject jsonObject) {
        return uniqueKey();
    }

    @Override
    protected String getFileNameWhenShare() {
        return uniqueKey();
    }

    public synchronized void clear() {
        // getJsonObject runs first so remove receives a non-null value, which it needs before it
        // reaches the file.
        super.remove(getJsonObject());
        jsonObject = null;
    }

    public synchronized void commit() {
        super.replace(getJsonObject());
    }

    /**
     * A missing or empty file yields a fresh empty object. Because both conversions return their
     * argument, this is the same instance the base map holds once loaded or committed.
     */
    public JSONObject getJsonObject() {
        if (jsonObject == null) {
            jsonObject = get(uniqueKey());
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
        }
        return jsonObject;
    }

    @Override
    protected String getParentDir() {
        return dir;
    }

    @Override
    protected int getSaveModel() {
        return MODEL_SHARE_FILE;
    }

    public boolean optBoolean(String name, boolean defaultValue) {
        return getJsonObject().optBoolean(name, defaultValue);
    }

    public int optInt(String name, int defaultValue) {
        return getJsonObject().optInt(name, defaultValue);
    }

    public long optLong(String name, long defaultValue) {
        return getJsonObject().optLong(name, defaultValue);
    }

    public String optString(String name, String fallback) {
        return getJsonObject().optString(name, fallback);
    }

    public void putBoolean(String name, boolean value) {
        try {
            getJsonObject().put(name, value);
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
    }

    public void putInt(String name, int value) {
        try {
            getJsonObject().put(name, value);
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
    }

    public void putLong(String name, long value) {
        try {
            getJsonObject().put(name, value);
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
    }

    public void putString(String name, String value) {
        try {
            getJsonObject().put(name, value);
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
    }
}
