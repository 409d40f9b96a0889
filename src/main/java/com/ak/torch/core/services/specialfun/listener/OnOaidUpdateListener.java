package com.ak.torch.core.services.specialfun.listener;

import androidx.annotation.Nullable;

/**
 * Oaid初始化并获取的监听器
 */
public interface OnOaidUpdateListener {

    /**
     * 回调结果
     */
    void oaidUpdate(@Nullable String oaid);

}
