/*
 * Answers kind 1005 gets from ListenerCache and forwards other kinds. For kind 1005 a miss gives
 * null at once, whatever the query level, so no later interceptor is tried.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.IntTag;
import com.ak.torch.core.services.adplaforms.base.IDcListener;
import com.ak.torch.datacenter.cache.ListenerCache;

public final class ListenerGetInterceptor implements GetInterceptor {

    @Override
    public final <T> T intercept(@NonNull GetChain chain) {
        IntTag request = chain.getRequest();
        if (request.getKind() != 1005) return chain.proceed(request);
        IDcListener listener = ListenerCache.getListener(request.getName());
        // A null listener ends the chain here.
        if (listener != null) return (T) listener;
        return null;
    }

}
