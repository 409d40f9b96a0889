/*
 * Forms one step of the get interceptor chain. Each proceed builds the next step with index + 1
 * and hands it to the interceptor at the current index, so interceptors run in list order and each
 * chooses whether to continue. All steps share one interceptor list, and timeout is copied forward
 * unchanged.
 */
package com.ak.torch.datacenter.chain;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.IntTag;
import com.ak.torch.datacenter.interceptor.GetInterceptor;

import java.util.List;

public final class GetChainImpl implements GetInterceptor.GetChain {

    private IntTag request;
    private List<GetInterceptor> interceptors;
    private int index;
    private long timeout;

    public GetChainImpl(IntTag request, List<GetInterceptor> interceptors, int index, long timeout) {
        this.request = request;
        this.interceptors = interceptors;
        this.index = index;
        this.timeout = timeout;
    }

    @Override
    public final <T> T proceed(@NonNull IntTag request) {
        // Running past the last interceptor yields null; with three interceptors, the step at
        // index 3 returns null.
        if (index >= interceptors.size()) return null;
        // The next step carries the request passed in here, which may differ from getRequest();
        // this is how FileGetInterceptor attaches a path.
        GetChainImpl next = new GetChainImpl(request, interceptors, index + 1, timeout);
        // The cast to T is unchecked, so a wrong type surfaces as ClassCastException where the
        // caller assigns the result.
        return (T) interceptors.get(index).intercept(next);
    }

    @Override
    public final IntTag getRequest() {
        return request;
    }
}
