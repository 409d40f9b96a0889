/*
 * Defines a keyed store shared between services: put saves any object under a string key with
 * optional save flags and reports the outcome as a Response. Typed getters read values back as a
 * generic value, Context, listener, bean or View. getJavaBean and getView take QueryType flags
 * that choose how far the lookup reaches. delete returns a boolean outcome for removing a key.
 */
package com.ak.torch.core.services.datacenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.services.datacenter.response.Response;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 数据中心接口
 */
public interface DataCenterService extends BaseService {

    /**
     * 删除指定数据
     *
     * @return 移除结果：成功失败
     */
    boolean delete(String key);

    /**
     * 从数据中心获取指定数据，适用于没有确定类型的数据
     *
     * @return 指定数据
     */
    @Nullable
    <T> T get(@NonNull String key);

    /**
     * 从数据中心获取指定Context
     *
     * @param key 需要获取的Context的标识key
     * @return Context
     */
    Context getContext(@NonNull String key);

    /**
     * 从数据中心获取指定JavaBean，适用于没有确定类型的数据
     *
     * @param queryTypes 查询方式
     * @return 指定数据
     */
    @Nullable
    <T> T getJavaBean(@NonNull String key, @QueryType int... queryTypes);

    /**
     * 从数据中心获取指定listener
     *
     * @return 指定数据
     */
    <T> T getListener(@NonNull String key);

    /**
     * 从数据中心获取view
     *
     * @param queryTypes 查询方式
     * @return 指定数据
     */
    @Nullable
    View getView(@NonNull String key, @QueryType int... queryTypes);

    /**
     * 保存数据到数据中心
     *
     * @return 保存结果：成功失败
     */
    @NonNull
    Response put(@NonNull String key, @NonNull Object value, @SaveType int... saveTypes);

    /**
     * SaveType values passed to put as varargs, so none or several may be given; with SOURCE
     * retention the annotation only guides lint checks and is absent from compiled code.
     */
    @Documented
    @IntDef(flag = true, value = {
            SaveType.TYPE_ADD, SaveType.TYPE_REPLACE,
            SaveType.TYPE_REFERENCE_STRONG, SaveType.TYPE_REFERENCE_WEAK
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface SaveType {
        //添加
        int TYPE_ADD = 10000;

        //替换
        int TYPE_REPLACE = 10001;

        //弱引用形式保存
        int TYPE_REFERENCE_WEAK = 10002;

        //强引用形式保存
        int TYPE_REFERENCE_STRONG = 10003;
    }

    /**
     * QueryType values for getJavaBean and getView; their 1000-range numbers do not collide with
     * the 10000 range used by SaveType.
     */
    @Documented
    @IntDef(flag = true, value = {QueryType.QUERY_TYPE_NEXT, QueryType.QUERY_TYPE_ONLY})
    @Retention(RetentionPolicy.SOURCE)
    @interface QueryType {
        // 子代
        int QUERY_TYPE_ONLY = 1001;

        // 后续代
        int QUERY_TYPE_NEXT = 1000;
    }
}
