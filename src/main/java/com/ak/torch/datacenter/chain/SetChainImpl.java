/*
 * Forms one step of the set interceptor chain. Each proceed creates the next step at index + 1 and
 * calls the interceptor at the current index with it, so interceptors run in list order and can
 * rewrite the request before continuing. Every step shares the same list, and timeout is passed
 * along unchanged.
 */
package com.ak.torch.datacenter.chain;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.ObjectTag;
import com.ak.torch.datacenter.interceptor.SetInterceptor;
import com.ak.torch.core.services.datacenter.response.ErrorCodeEnum;
import com.ak.torch.core.services.datacenter.response.Response;

import java.util.List;

public final class SetChainImpl implements SetInterceptor.SetChain {

    private ObjectTag request;
    private List<SetInterceptor> interceptors;
    private int index;
    private long timeout;

    public SetChainImpl(ObjectTag request, List<SetInterceptor> interceptors, int index, long timeout) {
        this.request = request;
        this.interceptors = interceptors;
        this.index = index;
        this.timeout = timeout;
    }

    @Override
    public final Response proceed(@NonNull ObjectTag request) {
        // Past the end of the list this step returns a LIST_INDEX_ERROR Response instead of null,
        // so a put nobody handles still gets a Response object.
        if (index >= interceptors.size())
            return Response.error(ErrorCodeEnum.LIST_INDEX_ERROR.getCode(), ErrorCodeEnum.LIST_INDEX_ERROR.getValue());
        // The next step takes the request given here, so a rewritten ObjectTag, such as the one
        // ValueSetInterceptor builds, is what later steps see.
        SetChainImpl next = new SetChainImpl(request, interceptors, index + 1, timeout);
        // The interceptor's Response is returned as is.
        return interceptors.get(index).intercept(next);
    }

    @Override
    public final ObjectTag getRequest() {
        return request;
    }
}
