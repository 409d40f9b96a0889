package com.qihoo.ak.oaid;

import androidx.annotation.NonNull;

/**
 * OAID 事件监听器。
 */
public interface OaidCallback {

    /**
     * 获取到 OAID 时回调。
     *
     * @param oaid OAID
     */
    void onOaidObtained(@NonNull String oaid);
}
