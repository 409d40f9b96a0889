package com.ak.torch.specialfun.oaid.huawei;

/**
 * Answer of the Huawei OAID service.
 */
public interface HwOaidCallback {

    /**
     * success is false when the user has limited ad tracking.
     */
    void onSuccuss(String oaid, boolean success);

    void onFail(String message);
}
