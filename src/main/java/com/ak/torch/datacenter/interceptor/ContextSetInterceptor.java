/*
 * Stores Context values in ContextCache as weak references and reports success; other values go on
 * down the chain. The ids and the extra path are not consulted, so a Context always replaces the
 * previous entry under its key.
 */
package com.ak.torch.datacenter.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.ObjectTag;
import com.ak.torch.core.services.datacenter.response.Response;
import com.ak.torch.datacenter.cache.ContextCache;

public final class ContextSetInterceptor implements SetInterceptor {

    @Override
    public final Response intercept(@NonNull SetChain chain) {
        ObjectTag request = chain.getRequest();
        Object obj = request.getValue();
        if (!(obj instanceof Context)) return chain.proceed(request);
        Context cache = (Context) obj;
        ContextCache.putContext(request.getName(), cache);
        return Response.success();
    }

    @Override
    public final void delete(@NonNull String key) {
        // Removes only the cache entry.
        ContextCache.removeContext(key);
    }

}
