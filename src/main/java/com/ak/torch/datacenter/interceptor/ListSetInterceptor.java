/*
 * Handles puts tagged with a strong reference. Slot 0 chooses ListCache.putTemporary for replace
 * or putSimple for add, and the request is then still passed down the chain so later steps also
 * see it. The reply reflects only the ListCache result; what the rest of the chain returns or
 * throws is ignored. Weak or untagged puts skip this step.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.ObjectTag;
import com.ak.torch.core.services.datacenter.DataCenterService.SaveType;
import com.ak.torch.core.services.datacenter.response.ErrorCodeEnum;
import com.ak.torch.core.services.datacenter.response.Response;
import com.ak.torch.datacenter.cache.ListCache;

public final class ListSetInterceptor implements SetInterceptor {

    @Override
    public final Response intercept(@NonNull SetChain chain) {
        ObjectTag request = chain.getRequest();
        if (request.getIds()[1] != SaveType.TYPE_REFERENCE_STRONG) return chain.proceed(request);
        boolean result = false;
        // With slot 0 left at 0, neither call runs, so the reply is SAVE_FAILED although the rest
        // of the chain still runs.
        if (request.getIds()[0] == SaveType.TYPE_REPLACE) {
            result = ListCache.putTemporary(request.getName(), request.getValue());
        } else if (request.getIds()[0] == SaveType.TYPE_ADD) {
            result = ListCache.putSimple(request.getName(), request.getValue());
        }
        // Runs after the list store, so later steps see the same request.
        try {
            chain.proceed(request);
        } catch (Throwable e) {
        }
        if (result) {
            return Response.success();
        } else {
            return Response.error(ErrorCodeEnum.SAVE_FAILED.getCode(), ErrorCodeEnum.SAVE_FAILED.getValue());
        }
    }

    @Override
    public final void delete(@NonNull String key) {
        // Removes only the ListCache entry.
        ListCache.removeList(key);
    }
}
