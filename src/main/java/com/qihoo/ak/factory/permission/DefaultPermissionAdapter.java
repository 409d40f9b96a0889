/*
 * Fallback adapter that PermissionManager starts with. It allows Wi-Fi, location and phone state
 * but supplies no IMEI, OAID or real position.
 */
package com.qihoo.ak.factory.permission;

import androidx.annotation.NonNull;

/**
 * 默认的权限适配器，返回默认值。
 */
public final class DefaultPermissionAdapter implements IPermissionAdapter {

    public DefaultPermissionAdapter() {
        //do nothing
    }

    /**
     * 返回 Location，默认返回经纬度都为0。
     */
    @NonNull
    @Override
    public final AkLocation getLocation() {
        // This adapter's location check passes, so PermissionManager.getLocation returns exactly
        // this (0.0, 0.0) while it is in use.
        return new AkLocation(0.0, 0.0);
    }

    /**
     * 返回 IMEI，默认返回空字符串。
     */
    @NonNull
    @Override
    public final String getImei() {
        // PermissionManager reads this only when phone state is denied, which this adapter never
        // reports.
        return "";
    }

    /**
     * 返回 OAID，默认返回空字符串。
     */
    @NonNull
    @Override
    public final String getOaid() {
        return "";
    }

    /**
     * 是否允许访问 Wifi 状态，默认返回 true。
     */
    @Override
    public final boolean isCanUseWifiState() {
        return true;
    }

    /**
     * 是否允许访问位置信息，默认返回 true。
     */
    @Override
    public final boolean isCanUseLocation() {
        return true;
    }

    /**
     * 是否允许访问手机状态，默认返回 true。
     */
    @Override
    public final boolean isCanUsePhoneState() {
        return true;
    }
}
