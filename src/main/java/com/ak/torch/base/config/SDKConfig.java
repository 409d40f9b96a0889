package com.ak.torch.base.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runtime settings of the mediation SDK, set through TorchAd and read across the SDK.
 */
public class SDKConfig {
    /**
     * The app key with the torch prefix.
     */
    public static String APPKEY = "";
    public static boolean isDebugModel;
    public static boolean isOpenNotify;
    /**
     * 0 unset, 1 show over the lock screen, 2 do not.
     */
    public static int isShowActivityWhenLocked;
    public static int[] mTypes;
    public static String sChannelCode;
    public static JSONArray sMockStrategy;
    public static Map<String, JSONObject> sMockStrategyList = new ConcurrentHashMap<>();

    /**
     * The device fingerprint, made and stored on first use.
     */
    public static String getFingerprint() {
        return ConfCache.getFingerPrintFromSP();
    }
}
