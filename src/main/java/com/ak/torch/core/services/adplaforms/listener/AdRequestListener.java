/*
 * Result callback for an ad request: onRequestSuccess receives non-null data of type T, and
 * onRequestFailed receives an error code and a non-null message.
 */
package com.ak.torch.core.services.adplaforms.listener;

import androidx.annotation.NonNull;

public interface AdRequestListener<T> {
    //=================================
    //api 请求成功
    //=================================
    void onRequestSuccess(@NonNull T data);

    //=================================
    //api 请求失败
    //=================================
    void onRequestFailed(int code, @NonNull String msg);
}
