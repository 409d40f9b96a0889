/*
 * Returns the object that ObjectCache holds for the key, regardless of kind or level. A miss,
 * including an object already garbage collected, forwards the request unchanged.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.IntTag;
import com.ak.torch.datacenter.cache.ObjectCache;

public final class ObjectGetInterceptor implements GetInterceptor {

    @Override
    public final <T> T intercept(@NonNull GetChain chain) {
        IntTag request = chain.getRequest();
        Object cache = ObjectCache.getObject(request.getName());
        if (cache == null) {
            return chain.proceed(request);
        } else {
            return (T) cache;
        }
    }

}
