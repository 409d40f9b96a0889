/*
 * Contract for turning a source BaseService into a non-null BaseService of the same type T.
 */
package com.ak.torch.core.manager.listener;

import androidx.annotation.NonNull;

import com.ak.torch.core.base.BaseService;

public interface Converter<T extends BaseService> {
    /**
     * @param srcBaseService 原广告平台
     * @return 目标广告平台
     */
    @NonNull
    T converter(@NonNull T srcBaseService);
}
