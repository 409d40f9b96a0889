/*
 * Keeps SDK values in the private SharedPreferences file "_sdk_config": a cached fingerprint, an
 * OAID and the last upload time. isCanUpload and updateLastUploadTime form a once-a-day gate,
 * where the caller checks first and records the time after uploading. Every write uses commit,
 * which writes synchronously.
 */
package com.ak.torch.base.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.util.AkFPUtil;
import com.ak.torch.base.util.AkTimeUtils;

/**
 * 客户端缓存
 */
public class ConfCache {
    private static final String KEY_FP = "finger_print";
    private static final String KEY_OAID = "device_oaid";
    private static final String CONF_SP_NAME = "_sdk_config";
    private static final String KEY_TIME = "last_upload_time";

    /**
     * When nothing is cached it asks AkFPUtil to save and return a fingerprint, caching only a
     * non-empty result; an empty result returns "" and nothing is stored, so the next call tries
     * again.
     */
    public static String getFingerPrintFromSP() {
        SharedPreferences sdkSp = getSDKSp();
        String fp = sdkSp.getString(KEY_FP, "");
        if (TextUtils.isEmpty(fp)) {
            AkFPUtil.saveFingerprint();
            fp = AkFPUtil.getFingerprint();
            if (TextUtils.isEmpty(fp))
                return "";
            else {
                SharedPreferences.Editor editor = sdkSp.edit();
                editor.putString(KEY_FP, fp);
                editor.commit();
            }
        }
        return fp;
    }

    public static String getOAID() {
        SharedPreferences sp = getSDKSp();
        // Returns null when setOAID was never called.
        return sp.getString(KEY_OAID, null);
    }

    public static SharedPreferences getSDKSp() {
        return ApplicationHelper.getSharedPreferences(CONF_SP_NAME);
    }

    public static boolean isCanUpload() {
        long lastUploadTime = getSDKSp().getLong(KEY_TIME, 0);
        // 24*60*60*1000 is 86,400,000 ms; a missing timestamp reads as 0, so the first check
        // returns true.
        return AkTimeUtils.getCurrentTimeMillis() - lastUploadTime >= 24 * 60 * 60 * 1000;
    }

    public static void setOAID(String id) {
        SharedPreferences sharedPreferences = getSDKSp();
        sharedPreferences.edit().putString(KEY_OAID, id).commit();
    }

    public static void updateLastUploadTime() {
        SharedPreferences sharedPreferences = getSDKSp();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_TIME, AkTimeUtils.getCurrentTimeMillis());
        editor.commit();
    }
}
