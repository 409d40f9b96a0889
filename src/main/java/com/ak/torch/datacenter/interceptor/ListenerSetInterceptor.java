/*
 * Stores IDcListener values in ListenerCache and passes other values on. Slot 1 of the ids picks
 * putListenerShortTime for weak or putListenerLongTime for strong. Any other value, such as the 0
 * from a put without a reference tag, stores nothing and returns SAVE_FAILED. A listener is never
 * forwarded to later interceptors.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.ObjectTag;
import com.ak.torch.core.services.datacenter.DataCenterService.SaveType;
import com.ak.torch.core.services.adplaforms.base.IDcListener;
import com.ak.torch.core.services.datacenter.response.ErrorCodeEnum;
import com.ak.torch.core.services.datacenter.response.Response;
import com.ak.torch.datacenter.cache.ListenerCache;

public final class ListenerSetInterceptor implements SetInterceptor {

    @Override
    public final Response intercept(@NonNull SetChain chain) {
        ObjectTag request = chain.getRequest();
        Object obj = request.getValue();
        IDcListener listener;
        // Only listeners are handled here.
        if (!(obj instanceof IDcListener)) return chain.proceed(request);
        listener = (IDcListener) obj;
        boolean result = false;
        // Slot 0, add or replace, plays no part for listeners.
        if (request.getIds()[1] == SaveType.TYPE_REFERENCE_WEAK) {
            result = ListenerCache.putListenerShortTime(request.getName(), listener);
        } else if (request.getIds()[1] == SaveType.TYPE_REFERENCE_STRONG) {
            result = ListenerCache.putListenerLongTime(request.getName(), listener);
        }
        // The reply follows the ListenerCache return value alone.
        if (result) {
            return Response.success();
        } else {
            return Response.error(ErrorCodeEnum.SAVE_FAILED.getCode(), ErrorCodeEnum.SAVE_FAILED.getValue());
        }
    }

    @Override
    public final void delete(@NonNull String key) {
        // Clears the entry whichever store held it, as far as removeListener does.
        ListenerCache.removeListener(key);
    }
}
