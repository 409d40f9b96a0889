/*
 * Looks the key up in StringCache using the request's extra path and forwards the request on a
 * miss. A hit for kind 1004 returns null instead of the string and ends the chain; any other kind
 * gets the cached string.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.IntTag;
import com.ak.torch.datacenter.cache.StringCache;

public final class StringGetInterceptor implements GetInterceptor {

    @Override
    public final <T> T intercept(@NonNull GetChain chain) {
        IntTag request = chain.getRequest();
        String cache = StringCache.getString(request.getName(), request.getExtra());
        if (cache == null) {
            return chain.proceed(request);
        }
        // Kind 1004 is what BeanGetInterceptor sends for a bean not in memory.
        if (request.getKind() == 1004) return null;
        return (T) cache;
    }

}
