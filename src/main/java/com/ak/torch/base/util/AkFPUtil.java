/*
 * Provides a per-device fingerprint string held in memory and in a hidden file under the external
 * storage directory. getFingerprint returns the cached value if there is one; otherwise it asks
 * the settings source and then the file, and caches the first non-empty answer, or "" when neither
 * has one. saveFingerprint reconciles the two sources: a value found in only one is passed to the
 * other's save method, and when both are empty a new value is generated and saved to both. When
 * both are non-empty it changes nothing.
 */
package com.ak.torch.base.util;

import android.text.TextUtils;

import com.ak.torch.base.io.AkFileUtils;
import com.ak.torch.base.log.AkLogUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * @description 应用指纹文件处理辅助类
 */
@SuppressWarnings("ALL")
public class AkFPUtil {

    /**
     * Memory cache. Once it is set, even to "", getFingerprint returns it without reading the file
     * again; only saveFingerprint replaces it.
     */
    private static String mFingerPrint;

    private static String getFileFingerprint() {
        try {
            // The path is the external storage dir from AkPathUtils plus ".sfp/.sfp", so an empty
            // dir result leaves just ".sfp/.sfp". A read failure yields "", which callers treat as
            // no fingerprint.
            final File file = new File(AkPathUtils.getSdCradDir() + ".sfp/.sfp");
            return AkFileUtils.readStringFromFile(file);
        } catch (IOException e) {
            AkLogUtils.dev(e);
            return "";
        }
    }

    private static String getSettingsFp() {
        return "";
    }

    public static String getFingerprint() {
        if (mFingerPrint != null) {
            return mFingerPrint;
        }

        String itoCacheFp = getSettingsFp();
        String fileFp = getFileFingerprint();

        if (!TextUtils.isEmpty(itoCacheFp)) {
            mFingerPrint = itoCacheFp;
        } else if (!TextUtils.isEmpty(fileFp)) {
            mFingerPrint = fileFp;
        } else {
            mFingerPrint = "";
        }
        return mFingerPrint;
    }

    private static void saveFileFingerprint(String fp) {
        File dir = new File(AkPathUtils.getSdCradDir() + ".sfp/");
        if (!dir.exists()) {
            // Creates the directory and the file before writing. Failures here and in the write
            // are only logged, so the caller is not told that the save failed.
            dir.mkdirs();
        }
        File file = new File(AkPathUtils.getSdCradDir() + ".sfp/.sfp");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            AkLogUtils.dev(e);
        }
        try {
            AkFileUtils.writeStringToFile(file, fp, false);
        } catch (IOException e) {
            AkLogUtils.dev(e);
        }
    }

    private static void saveSettingsFp(String fp) {
    }

    public static void saveFingerprint() {
        String itoCacheFp = getSettingsFp();
        String fileFp = getFileFingerprint();

        if (!TextUtils.isEmpty(itoCacheFp) && TextUtils.isEmpty(fileFp)) {
            mFingerPrint = itoCacheFp;
            saveFileFingerprint(itoCacheFp);
        } else if (TextUtils.isEmpty(itoCacheFp) && !TextUtils.isEmpty(fileFp)) {
            //FileFingerprint -> SettingsFp
            mFingerPrint = fileFp;
            saveSettingsFp(fileFp);
        } else if (TextUtils.isEmpty(itoCacheFp) && TextUtils.isEmpty(fileFp)) {
            //New Fingerprint
            String fp = UUID.randomUUID().toString()
                    + "_" + System.currentTimeMillis();
            mFingerPrint = fp;
            saveFileFingerprint(fp);
            saveSettingsFp(fp);
        }
    }

}
