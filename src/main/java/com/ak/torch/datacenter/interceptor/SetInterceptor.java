/*
 * Defines a put step: intercept stores the request or passes it on through SetChain.proceed and
 * returns a Response, and delete removes whatever that step stores under a key.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.ObjectTag;
import com.ak.torch.core.services.datacenter.response.Response;

public interface SetInterceptor {
    Response intercept(@NonNull SetChain chain);

    /**
     * Each step removes only from its own store.
     */
    void delete(@NonNull String key);

    public interface SetChain {
        Response proceed(@NonNull ObjectTag request);

        ObjectTag getRequest();

    }
}
