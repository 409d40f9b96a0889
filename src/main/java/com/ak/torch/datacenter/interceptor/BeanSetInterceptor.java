/*
 * Stores IDcBean values in BeanCache and passes every other value on. Slot 1 of the ids picks the
 * store: weak goes to putBeanShortTime and strong to putBeanLongTime. Anything else, such as the 0
 * left by an untagged put, stores nothing and gives SAVE_FAILED. Delete clears both the in-memory
 * entry and the file named by the key under the bean cache directory.
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.ObjectTag;
import com.ak.torch.core.services.datacenter.DataCenterService.SaveType;
import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.io.AkFileUtils;
import com.ak.torch.core.services.adplaforms.base.IDcBean;
import com.ak.torch.core.services.datacenter.response.ErrorCodeEnum;
import com.ak.torch.core.services.datacenter.response.Response;
import com.ak.torch.datacenter.cache.BeanCache;

import java.io.File;

public final class BeanSetInterceptor implements SetInterceptor {

    @Override
    public final Response intercept(@NonNull SetChain chain) {
        ObjectTag request = chain.getRequest();
        Object obj = request.getValue();
        IDcBean object;
        // A bean never reaches later interceptors, even when saving it fails.
        if (!(obj instanceof IDcBean)) return chain.proceed(request);
        object = (IDcBean) obj;
        boolean result = false;
        // Slot 0, the add or replace choice, is not consulted for beans.
        if (request.getIds()[1] == SaveType.TYPE_REFERENCE_WEAK) {
            result = BeanCache.putBeanShortTime(request.getName(), object);
        } else if (request.getIds()[1] == SaveType.TYPE_REFERENCE_STRONG) {
            result = BeanCache.putBeanLongTime(request.getName(), object);
        }
        // Success rests only on the BeanCache return value.
        if (result) {
            return Response.success();
        } else {
            return Response.error(ErrorCodeEnum.SAVE_FAILED.getCode()
                    , ErrorCodeEnum.SAVE_FAILED.getValue());
        }
    }

    @Override
    public final void delete(@NonNull String key) {
        BeanCache.removeBean(key);
        // Built the same way as BeanGetInterceptor's kind 1004 path, so this removes the file that
        // lookup points at.
        File file = new File(SDKPath.getAdBeanCacheDir() + key);
        AkFileUtils.delete(file);
    }
}
