package com.ak.torch.datacenter.cache;

import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.io.AkFileUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * String values, kept in memory and in a file at the given path, so that they outlive the
 * process.
 */
public final class StringCache {
    private static ConcurrentHashMap<String, String> strings = new ConcurrentHashMap<>();

    public static boolean putString(String key, String value, String path) {
        strings.put(key, value);
        try {
            return AkFileUtils.writeStringToFile(new File(path), value, false);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * From memory, else from the file at path; null when neither has it.
     */
    public static String getString(String key, String path) {
        String value = key == null ? null : strings.get(key);
        if (value != null || path == null || !new File(path).isFile()) {
            return value;
        }
        try {
            return AkFileUtils.readStringFromFile(new File(path));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Values are put at the normal cache path, so that is where the file goes.
     */
    public static void removeString(String key) {
        strings.remove(key);
        AkFileUtils.delete(new File(SDKPath.getNormalCacheDir() + key));
    }
}
