/*
 * Handles puts tagged with a weak reference by storing the value in ObjectCache, then still runs
 * the rest of the chain. It reports success whatever later steps return or throw. Other puts go on
 * unchanged.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.ObjectTag;
import com.ak.torch.core.services.datacenter.DataCenterService.SaveType;
import com.ak.torch.core.services.datacenter.response.Response;
import com.ak.torch.datacenter.cache.ObjectCache;

public final class ObjectSetInterceptor implements SetInterceptor {

    @Override
    public final Response intercept(@NonNull SetChain chain) {
        ObjectTag request = chain.getRequest();
        // Strong or untagged puts are left to later steps.
        if (request.getIds()[1] != SaveType.TYPE_REFERENCE_WEAK) return chain.proceed(request);
        ObjectCache.putObject(request.getName(), request.getValue());
        try {
            chain.proceed(request);
        } catch (Throwable e) {
        }
        return Response.success();
    }

    @Override
    public final void delete(@NonNull String key) {
        // Removes only the ObjectCache entry.
        ObjectCache.removeObject(key);
    }

}
