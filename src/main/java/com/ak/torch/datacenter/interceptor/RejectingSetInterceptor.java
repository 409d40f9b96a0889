/*
 * Set step that ends the chain with a NO_INTERCEPTOR_ERROR Response without calling proceed, so
 * any step after it is unreachable. Its delete does nothing.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.core.services.datacenter.response.ErrorCodeEnum;
import com.ak.torch.core.services.datacenter.response.Response;

public final class RejectingSetInterceptor implements SetInterceptor {
    @Override
    public final Response intercept(@NonNull SetChain chain) {
        // Returned for every request, whatever its value or tags.
        return Response.error(ErrorCodeEnum.NO_INTERCEPTOR_ERROR.getCode()
                , ErrorCodeEnum.NO_INTERCEPTOR_ERROR.getValue());
    }

    @Override
    public final void delete(@NonNull String key) {

    }
}
