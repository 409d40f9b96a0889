/*
 * Answers kind 1001 gets from BeanCache and forwards every other kind unchanged. On a miss,
 * QUERY_TYPE_ONLY ends with null. Any other level is re-sent down the chain as kind 1004, with an
 * extra path under SDKPath.getAdBeanCacheDir().
 */
package com.ak.torch.datacenter.interceptor;

import androidx.annotation.NonNull;

import com.ak.torch.datacenter.tag.IntTag;
import com.ak.torch.core.services.datacenter.DataCenterService.QueryType;
import com.ak.torch.base.config.SDKPath;
import com.ak.torch.core.services.adplaforms.base.IDcBean;
import com.ak.torch.datacenter.cache.BeanCache;

public final class BeanGetInterceptor implements GetInterceptor {

    @Override
    public final <T> T intercept(@NonNull GetChain chain) {
        IntTag request = chain.getRequest();
        int kind = request.getKind();
        // Requests of other kinds go on untouched.
        if (kind != 1001) return chain.proceed(request);
        IDcBean bean = BeanCache.getBean(request.getName());
        // A bean held in memory ends the chain at once.
        if (bean != null) return (T) bean;
        // The path is plain concatenation with no separator added; key "a1" becomes
        // getAdBeanCacheDir() + "a1".
        int level = request.getLevel();
        // not in memory: pass on as kind 1004 with the bean cache file path
        return level == QueryType.QUERY_TYPE_ONLY ? null :
                chain.proceed(IntTag.ofExtra(request.getName()
                        , request.getLevel()
                        , 1004, SDKPath.getAdBeanCacheDir() + request.getName()));
    }

}
