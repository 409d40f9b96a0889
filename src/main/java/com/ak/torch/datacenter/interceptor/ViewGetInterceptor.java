/*
 * Answers kind 1003 gets from ViewCache and forwards other kinds. It never calls proceed for kind
 * 1003, so a miss or a collected View gives null. Both query levels give the same result.
 */
package com.ak.torch.datacenter.interceptor;

import android.view.View;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.IntTag;
import com.ak.torch.core.services.datacenter.DataCenterService.QueryType;
import com.ak.torch.datacenter.cache.ViewCache;

public final class ViewGetInterceptor implements GetInterceptor {
    @Override
    public final <T> T intercept(@NonNull GetChain chain) {
        IntTag request = chain.getRequest();
        // Requests of other kinds go on untouched.
        if (request.getKind() != 1003) return chain.proceed(request);
        View cache = ViewCache.getView(request.getName());
        if (request.getLevel() == QueryType.QUERY_TYPE_ONLY) {
            return cache == null ? null : (T) cache;
        }
        return cache != null ? (T) cache : null;
    }

}
