/*
 * Returns the list that ListCache holds for the key, for any kind and level, and forwards the
 * request only when there is none.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.IntTag;
import com.ak.torch.datacenter.cache.ListCache;

import java.util.List;

public final class ListGetInterceptor implements GetInterceptor {

    @Override
    public final <T> T intercept(@NonNull GetChain chain) {
        IntTag request = chain.getRequest();
        List<Object> list = ListCache.getList(request.getName());
        // An empty list still counts as a hit; only null forwards.
        return list == null ? chain.proceed(request) : (T) list;
    }

}
