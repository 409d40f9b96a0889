/*
 * Resolves the device OAID and stores it in DeviceInfoUtils. On API 29 and later with the MDID
 * library present, the MDID result arrives in onOaidObtained. An empty result falls back first to
 * the OAID saved in shared preferences, then to a vendor lookup chosen by Build.BRAND, then to an
 * empty string. Without MDID, or below API 29, only the vendor lookup runs. A non-empty MDID
 * result is saved for later fallbacks.
 */
package com.qihoo.ak.oaid;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.miui.deviceid.IdentifierManager;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.oaid.vendor.OaidRequester;
import com.qihoo.ak.oaid.vendor.OaidSink;
import com.qihoo.ak.utils.DeviceInfoUtils;

public final class OaidManager implements OaidCallback, OaidSink {

    /**
     * 获得 {@link OaidManager} 单例。
     */
    public static OaidManager getInstance() {
        // The holder class is initialised on the first getInstance call, so the instance is
        // created lazily and once.
        return InstanceHolder.instance;
    }

    private static boolean isHuaweiOrHonor() {
        return Build.BRAND.equalsIgnoreCase("Huawei") || Build.BRAND.equalsIgnoreCase("Honor");
    }

    private static boolean isXiaomi() {
        return Build.BRAND.equalsIgnoreCase("xiaomi");
    }

    /**
     * @return 判断是否存在OAID服务
     */
    private static boolean isMdidSdkAvailable() {
        try {
            // Probing by name lets init skip MDID when the library is absent, instead of failing
            // on its classes.
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 初始化 OAID。
     */
    public final void init() {
        if (!isMdidSdkAvailable()) {
            queryVendorOaid();
            return;
        }
        // Below API 29 (for example SDK_INT 28), control goes straight to the vendor lookup. Its
        // result is not checked, so a brand that matches nothing leaves the OAID unset here.
        boolean androidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (!androidQ) {
            queryVendorOaid();
            return;
        }
        try {
            //异步获取oaid，或使用历史oaid
            OaidListener oaidListener = new OaidListener(this);
            // The result arrives via onOaidObtained. A failure to start goes there too, as an
            // empty OAID, so the backup and the vendor lookup are tried.
            MdidSdkHelper.InitSdk(AppContext.getContext(), true, oaidListener);
        } catch (Throwable ignored) {
            onOaidObtained("");
        }
    }

    /**
     * 获取到 OAID 时回调。
     *
     * @param oaid OAID
     */
    @Override
    public final void onOaidObtained(@NonNull String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            DeviceInfoUtils.setOaid(oaid);
            // commit writes synchronously on the calling thread. The stored value is the backup
            // read below when a later result is empty.
            AppContext.getSharedPreferences("ak_sdk_config").edit().putString("device_oaid", oaid).commit();
            return;
        }
        String oaidBackup = AppContext.getSharedPreferences("ak_sdk_config").getString("device_oaid", null);
        if (!TextUtils.isEmpty(oaidBackup)) {
            DeviceInfoUtils.setOaid(oaidBackup);
            return;
        }
        // The OAID is set to empty only when no vendor lookup applies; a lookup that has started
        // is left to set the value itself.
        if (!queryVendorOaid()) {
            DeviceInfoUtils.setOaid("");
        }
    }

    @Override
    public final void onOaidSaved(String oaid) {
        DeviceInfoUtils.setOaid(oaid);
    }

    private boolean queryVendorOaid() {
        // A true result means a lookup was started, not that an OAID was found. Brands are
        // compared case-insensitively.
        if (isHuaweiOrHonor()) {
            requestHuaweiOaid();
            return true;
        }
        if (isXiaomi()) {
            queryMiuiOaid();
            return true;
        }
        return false;
    }

    private void requestHuaweiOaid() {
        // Passes this manager as the sink, and its onOaidSaved method stores the value.
        new OaidRequester(AppContext.getContext()).request(this);
    }

    private static void queryMiuiOaid() {
        boolean available;
        try {
            Class.forName("com.miui.deviceid.IdentifierManager");
            available = true;
        } catch (Throwable e) {
            available = false;
        }
        if (available) {
            // If the vendor reports no support, the OAID is left unchanged.
            if (IdentifierManager.isSupported()) {
                String idValue = IdentifierManager.getOAID(AppContext.getContext());
                if (TextUtils.isEmpty(idValue)) {
                    DeviceInfoUtils.setOaid("");
                } else {
                    DeviceInfoUtils.setOaid(idValue);
                }
            }
        }
    }

    private static final class InstanceHolder {
        static OaidManager instance = new OaidManager();
    }
}
