// Stand-in for Xiaomi's device-id helper (com.miui.deviceid), which no registry serves. It is
// supported on Xiaomi devices and answers with an OAID made on this device from its ANDROID_ID.
package com.miui.deviceid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class IdentifierManager {

    public static boolean isSupported() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getOAID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? null
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
