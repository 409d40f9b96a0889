/*
 * Stores View values in ViewCache as weak references and reports success, while other values go
 * on. Tags and the extra path are ignored, so a new View simply replaces the previous one under
 * the key.
 */
package com.ak.torch.datacenter.interceptor;

import android.view.View;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.ObjectTag;
import com.ak.torch.core.services.datacenter.response.Response;
import com.ak.torch.datacenter.cache.ViewCache;

public final class ViewSetInterceptor implements SetInterceptor {

    @Override
    public final Response intercept(@NonNull SetChain chain) {
        ObjectTag request = chain.getRequest();
        Object obj = request.getValue();
        View cache;
        if (!(obj instanceof View)) return chain.proceed(request);
        cache = (View) obj;
        ViewCache.putView(request.getName(), cache);
        return Response.success();
    }

    @Override
    public final void delete(@NonNull String key) {
        // Removes only the ViewCache entry.
        ViewCache.removeView(key);
    }

}
