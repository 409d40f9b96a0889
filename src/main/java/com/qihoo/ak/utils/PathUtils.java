package com.qihoo.ak.utils;

import com.qihoo.ak.core.AppContext;

import java.io.File;

/**
 * Where the SDK keeps its files, under the app's cache directory.
 */
public final class PathUtils {

    /**
     * Cached ads, one file per key.
     */
    public static File getCacheDir() {
        return new File(AppContext.getContext().getCacheDir(), "ak_cache");
    }

    /**
     * Prefix of a cached video's path; the video URL's hash follows.
     */
    public static String getVideoPrefix() {
        return new File(AppContext.getContext().getCacheDir(), "ak_video").getAbsolutePath() + File.separator;
    }

    /**
     * Ending of an app download's file name.
     */
    public static String getApkSuffix() {
        return ".apk";
    }
}
