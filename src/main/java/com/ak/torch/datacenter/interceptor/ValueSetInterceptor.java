/*
 * Validates and normalizes a put before the rest of the chain sees it. A null key or value ends
 * with KEY_EMPTY or VALUE_EMPTY. Boxed Integer, Long, Float and Double become strings, while
 * Short, Byte and Boolean keep their type. The ids are padded to two slots, and a missing extra
 * path defaults to the normal cache directory plus the key.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.ObjectTag;
import com.ak.torch.base.config.SDKPath;
import com.ak.torch.core.services.datacenter.response.ErrorCodeEnum;
import com.ak.torch.core.services.datacenter.response.Response;

public final class ValueSetInterceptor implements SetInterceptor {

    @Override
    public final Response intercept(@NonNull SetChain chain) {
        ObjectTag request = chain.getRequest();
        String key = request.getName();
        // Checked first, so a null key is reported even when the value is also null.
        if (key == null) return Response.error(ErrorCodeEnum.KEY_EMPTY.getCode()
                , ErrorCodeEnum.KEY_EMPTY.getValue());
        Object value = request.getValue();
        if (value == null) {
            return Response.error(ErrorCodeEnum.VALUE_EMPTY.getCode()
                    , ErrorCodeEnum.VALUE_EMPTY.getValue());
        }
        // numbers are passed on as strings
        if (value instanceof Integer)
            value = String.valueOf(value);
        else if (value instanceof Double)
            value = String.valueOf(value);
        else if (value instanceof Long)
            value = String.valueOf(value);
        else if (value instanceof Float)
            value = String.valueOf(value);
        int[] ids = request.getIds();
        // An array such as {TYPE_ADD} becomes {TYPE_ADD, 0}; ids from DataCenterImpl.put already
        // have two slots and pass through as they are.
        if (ids.length < 2) {
            int[] temp = new int[2];
            temp[0] = ids[0];
            ids = temp;
        }
        // Key "k" with no extra gets getNormalCacheDir() + "k", the same default
        // FileGetInterceptor uses when reading.
        String path = request.getExtra();
        if (path == null) {
            path = SDKPath.getNormalCacheDir() + key;
        }
        // Later steps see the converted value and the padded ids, not the original request.
        return chain.proceed(ObjectTag.ofExtra(key, value, ids, path));
    }

    @Override
    public final void delete(@NonNull String key) {

    }
}
