/* Stand-in for the Alibaba Cloud push SDK, which no registry serves: registration succeeds with a device id made on this device. */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
