/*
 * Reads device and telephony identifiers and memoizes most of them in static strings, returning ""
 * rather than null when a value can't be had. Cached getters re-query only while their field is
 * empty. A lookup that fails or lacks permission is therefore retried on the next call, while one
 * success sticks for the process. getImeiMd5 and getSerialNumberMd5 layer HashUtils.md5 over
 * getImei and getSerial. The OAID is only ever supplied from outside through setOaid.
 */
package com.qihoo.ak.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;

import java.lang.reflect.Method;
import java.util.UUID;

public final class DeviceInfoUtils {
    /**
     * Holds only what setOaid last stored; nothing in this class derives it.
     */
    private static String oaid = "";
    private static String imei = "";
    private static String imeiMd5 = "";
    private static String serialNumber = "";
    private static String serialNumberMd5 = "";
    private static String brand = "";
    private static String model = "";
    private static String osVersion = "";

    public static String getOperator() {
        String operator = "";
        try {
            TelephonyManager tm = AppContext.getTelephonyManager();
            // A CDMA phone with a ready SIM reports the network operator, other phones with a
            // ready SIM report the SIM operator, and any SIM state but ready leaves the result "".
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                operator = tm.getNetworkOperator();
            } else if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                operator = tm.getSimOperator();
            }
        } catch (Throwable throwable) {
            Logger.devException(throwable);
        }

        if (TextUtils.isEmpty(operator)) {
            operator = "";
        }

        return operator;
    }

    @SuppressLint("MissingPermission")
    public static String getImei() {
        String curImei = imei;
        try {
            // The device id is fetched only while nothing is cached and READ_PHONE_STATE is
            // granted; if the call throws, the cached value is kept.
            if (TextUtils.isEmpty(imei) && AppContext.checkPermissions("getDeviceId", Manifest.permission.READ_PHONE_STATE)) {
                curImei = AppContext.getTelephonyManager().getDeviceId();
                imei = curImei;
            }
        } catch (Throwable throwable) {
            Logger.devException(throwable);
        }
        // Normalizes a null device id to "" before caching, so an empty result is queried again on
        // the next call.
        if (curImei == null) {
            curImei = "";
        }
        imei = curImei;
        return curImei;
    }

    public static String getImeiMd5() {
        // Once a non-empty hash is cached, later changes to the IMEI are not reflected.
        if (TextUtils.isEmpty(imeiMd5)) {
            imeiMd5 = HashUtils.md5(getImei());
        }

        if (imeiMd5 == null) {
            imeiMd5 = "";
        }
        return imeiMd5;
    }

    public static String getSerialNumberMd5() {
        if (TextUtils.isEmpty(serialNumberMd5)) {
            serialNumberMd5 = HashUtils.md5(getSerial());
        }
        return serialNumberMd5;
    }

    public static String getOaid() {
        // setOaid may store null; this turns it into "" on read.
        if (oaid == null) {
            oaid = "";
        }

        return oaid;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    public static String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        // Covers a null RELEASE, since TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = "";
        }

        return osVersion;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        if (TextUtils.isEmpty(brand)) {
            brand = "";
        }
        return brand;
    }

    /**
     * Returns a new random UUID string on each call, with no caching. Only if generation throws is
     * the result the throwable's hash code joined with DateFormatter.currentTime().
     */
    public static String getUuid() {
        String uuid;
        try {
            uuid = UUID.randomUUID().toString();
        } catch (Throwable e) {
            uuid = String.valueOf(e.hashCode()) + String.valueOf(DateFormatter.currentTime());
        }

        return uuid;
    }


    public static boolean isHuaweiOrHonor() {
        // Reads Build.BRAND fresh instead of using the brand cache, and compares it
        // case-insensitively with two fixed brand names.
        String brand = Build.BRAND;
        return brand.equalsIgnoreCase("Huawei") || brand.equalsIgnoreCase("Honor");
    }

    @SuppressLint("PrivateApi")
    private static String getSerial() {
        // Tries the "ro.serialno" system property by reflection first. Only if that gives nothing
        // on API 26 or later does it call Build.getSerial. Failures of either path are swallowed,
        // so the next source or "" is used.
        String serialTmp = serialNumber;
        if (TextUtils.isEmpty(serialTmp)) {
            try {
                Class<?> clz = Class.forName("android.os.SystemProperties");
                Method m = clz.getMethod("get", String.class);
                serialTmp = (String) m.invoke(clz, "ro.serialno");
            } catch (Throwable throwable) {
            }
            if (TextUtils.isEmpty(serialTmp) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    Class<?> clz = Class.forName("android.os.Build");
                    Method m = clz.getMethod("getSerial");
                    if (m != null) {
                        m.setAccessible(true);
                        serialTmp = (String) m.invoke(null);
                    }
                } catch (Throwable e) {
                }
            }
        }
        if (serialTmp == null) {
            serialTmp = "";
        }
        // Caches whatever came back, "" included, so an empty serial is looked up again on the
        // next call.
        serialNumber = serialTmp;
        return serialNumber;
    }

    /**
     * From Android 9 apps may no longer reach other apps' hidden interfaces, such as an app store's
     * install provider.
     */
    public static boolean isStoreApiRestricted() {
        // True on API level 28 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static void setOaid(String id) {
        // Logs the raw id at debug level before storing it.
        Logger.debug("oooaid:" + id);
        oaid = id;
    }

    public static void hideKeyboard(View view) {
        // The service is fetched before the view is checked; nothing is hidden for a null view or
        // for one with no window token because it is not attached.
        InputMethodManager imm = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            IBinder iBinder = view.getWindowToken();
            if (iBinder != null) {
                imm.hideSoftInputFromWindow(iBinder, 0);
            }
        }
    }
}
