/*
 * Get step that answers null and never calls proceed, so no interceptor after it is reached.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

public final class NullGetInterceptor implements GetInterceptor {
    @Override
    public final <T> T intercept(@NonNull GetChain chain) {
        return null;
    }
}
