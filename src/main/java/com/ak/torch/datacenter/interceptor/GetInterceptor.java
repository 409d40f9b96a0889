/*
 * Defines a get step: intercept either returns a value or calls chain.proceed so the next step can
 * answer, and GetChain exposes the current request.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.IntTag;

public interface GetInterceptor {
    <T> T intercept(@NonNull GetChain chain);

    public interface GetChain {
        <T> T proceed(@NonNull IntTag request);

        IntTag getRequest();
    }
}
