/*
 * Singleton facade over a replaceable IPermissionAdapter. The three capability checks and the
 * location come from the adapter. IMEI and OAID come from device lookups when phone state is
 * allowed, and from the adapter otherwise. Setting an adapter also starts OAID initialisation when
 * phone state is allowed.
 */
package com.qihoo.ak.factory.permission;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qihoo.ak.oaid.OaidManager;
import com.qihoo.ak.utils.DeviceInfoUtils;

/**
 * 权限管理，负责传递 App 的权限给 SDK 使用。
 */
public enum PermissionManager implements IPermissionAdapter {

    INSTANCE;

    /**
     * setAdapter ignores null, so calls through this field need no null check.
     */
    @NonNull
    private IPermissionAdapter adapter = new DefaultPermissionAdapter();

    public final void setAdapter(@Nullable IPermissionAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
        }
        // This is checked on the current adapter even when the argument was null, so
        // setAdapter(null) can still trigger OAID init.
        if (this.adapter.isCanUsePhoneState()) {
            OaidManager.getInstance().init();
        }
    }

    /**
     * 返回 IMEI。
     */
    @Override
    @NonNull
    public final String getImei() {
        if (!isCanUsePhoneState()) {
            return adapter.getImei();
        }
        // DeviceInfoUtils may return null, which becomes "" to keep the @NonNull contract.
        String imei = DeviceInfoUtils.getImei();
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    @Override
    @NonNull
    public final AkLocation getLocation() {
        // Gated by isCanUseLocation. A denied check or a null result gives (0.0, 0.0).
        if (!isCanUseLocation()) {
            return new AkLocation(0.0, 0.0);
        }
        AkLocation location = adapter.getLocation();
        if (location == null) {
            location = new AkLocation(0.0, 0.0);
        }
        return location;
    }

    /**
     * 返回 OAID。
     */
    @Override
    @NonNull
    public final String getOaid() {
        // Uses the same split as getImei.
        if (!isCanUsePhoneState()) {
            return adapter.getOaid();
        }
        String oaid = DeviceInfoUtils.getOaid();
        if (oaid == null) {
            oaid = "";
        }
        return oaid;
    }

    /**
     * 是否允许访问 Wifi 状态。
     */
    @Override
    public final boolean isCanUseWifiState() {
        return adapter.isCanUseWifiState();
    }

    /**
     * 是否允许访问位置信息。
     */
    @Override
    public final boolean isCanUseLocation() {
        return adapter.isCanUseLocation();
    }

    /**
     * 是否允许访问手机状态。
     */
    @Override
    public final boolean isCanUsePhoneState() {
        return adapter.isCanUsePhoneState();
    }
}
