/* Stand-in for the Alibaba Cloud push SDK, which no registry serves: registration succeeds with a device id made on this device. */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private String deviceId = "";

    /** Makes this device's id once (kept across starts) and answers on the main thread. */
    public void register(Context context, CommonCallback callback) {
        SharedPreferences store = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        String id = store.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("success"));
    }

    public String getDeviceId() {
        return deviceId;
    }
}
