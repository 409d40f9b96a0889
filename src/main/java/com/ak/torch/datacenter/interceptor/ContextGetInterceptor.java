/*
 * Answers kind 1002 gets from ContextCache and forwards every other kind. For kind 1002 the chain
 * ends here whatever the query level. A miss, a collected Context or any Throwable from the lookup
 * all give null.
 */
package com.ak.torch.datacenter.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.IntTag;
import com.ak.torch.datacenter.cache.ContextCache;

public final class ContextGetInterceptor implements GetInterceptor {
    @Override
    public final <T> T intercept(@NonNull GetChain chain) {
        IntTag request = chain.getRequest();
        if (request.getKind() != 1002) {
            return chain.proceed(request);
        } else {
            Context context;
            try {
                context = ContextCache.getContext(request.getName());
                if (context != null) return (T) context;
            } catch (Throwable e) {
            }
            // No later interceptor is tried for kind 1002.
            return null;
        }
    }
}
