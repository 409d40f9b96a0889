package com.qihoo.ak.factory.permission;

import androidx.annotation.NonNull;

/**
 * The host's privacy switches, and the values it supplies where the SDK may not read them itself.
 */
public interface IPermissionAdapter {
    @NonNull
    AkLocation getLocation();

    @NonNull
    String getImei();

    @NonNull
    String getOaid();

    boolean isCanUseWifiState();

    boolean isCanUseLocation();

    boolean isCanUsePhoneState();
}
