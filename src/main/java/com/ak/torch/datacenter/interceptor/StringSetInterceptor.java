package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.ObjectTag;
import com.ak.torch.core.services.datacenter.response.Response;
import com.ak.torch.datacenter.cache.StringCache;

public final class StringSetInterceptor implements SetInterceptor {

    @Override
    public final Response intercept(@NonNull SetChain chain) {
        ObjectTag request = chain.getRequest();
        Object obj = request.getValue();
        String cache = obj instanceof String ? (String) obj : null;
        // A value that is no string is left to the rest of the chain, which rejects it.
        if (cache == null) return chain.proceed(request);
        StringCache.putString(request.getName(), cache, request.getExtra());
        return Response.success();
    }

    @Override
    public final void delete(@NonNull String key) {
        StringCache.removeString(key);
    }

}
