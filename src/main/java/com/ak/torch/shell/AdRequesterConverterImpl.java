/*
 * Replaces a requester with a new instance of the same class through its public no-argument
 * constructor, so each request gets its own requester, and returns the given instance if
 * reflection fails.
 */
package com.ak.torch.shell;

import androidx.annotation.NonNull;

import com.ak.torch.core.manager.listener.Converter;
import com.ak.torch.core.services.adplaforms.base.IAdRequester;

import java.lang.reflect.Constructor;

/**
 * @filename: AdRequesterConverterImpl
 * @introduce: 加载器转换器，通过空参构造为每次请求创建新的加载器实例
 */
public class AdRequesterConverterImpl implements Converter<IAdRequester> {

    @NonNull
    @Override
    public IAdRequester converter(@NonNull IAdRequester t) {
        try {
            //拿到空参构造
            Constructor<?> cons;
            // getConstructor only finds a public no-argument constructor, so a class without one
            // throws here and the catch returns t.
            cons = t.getClass().getConstructor();
            //使用空参构造创建实例对象
            return (IAdRequester) cons.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        //若出错直接返回原实例
        return t;
    }
}
