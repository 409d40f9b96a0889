/*
 * Services implementing this expose a non-null tag that names them.
 */
package com.ak.torch.core.base;

import androidx.annotation.NonNull;

public interface BaseService {
    @NonNull
    String getTag();
}
