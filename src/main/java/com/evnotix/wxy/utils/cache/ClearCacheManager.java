package com.evnotix.wxy.utils.cache;

import android.content.Context;

import io.objectbox.BoxStore;

public class ClearCacheManager {

    /**
     * Deletes the app's ObjectBox database files. The store must not be open.
     */
    public static void clearObjectBoxAllCache(Context context) {
        BoxStore.deleteAllFiles(context, null);
    }
}
