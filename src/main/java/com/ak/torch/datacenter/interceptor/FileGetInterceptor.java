/*
 * Ensures a get request carries a file path before it goes on: an existing extra is kept,
 * otherwise SDKPath.getNormalCacheDir() plus the key is used. A null key ends the chain with null.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.IntTag;
import com.ak.torch.base.config.SDKPath;

public final class FileGetInterceptor implements GetInterceptor {

    @Override
    public final <T> T intercept(@NonNull GetChain chain) {
        IntTag request = chain.getRequest();
        String key = request.getName();
        if (key == null) return null;
        String path = request.getExtra();
        if (path == null) {
            path = SDKPath.getNormalCacheDir() + key;
        }
        // Name, level and kind are copied unchanged; only the extra may differ.
        return chain.proceed(IntTag.ofExtra(request.getName(), request.getLevel(), request.getKind(), path));
    }
}
