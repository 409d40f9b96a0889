package com.evnotix.wxy.utils;

import android.os.Environment;

public class FileManager {

    /**
     * The app's folder on external storage.
     */
    public static String getSDCardRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/wxy";
    }
}
