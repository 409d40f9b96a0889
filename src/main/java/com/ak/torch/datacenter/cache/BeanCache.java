/*
 * Keeps beans in two static maps keyed by string: one holds them through weak references, the
 * other holds them strongly. Each put first removes the key from the other map, so a later put
 * decides how the bean is held. getBean checks the strong map first, then the weak one.
 */
package com.ak.torch.datacenter.cache;

import com.ak.torch.core.services.adplaforms.base.IDcBean;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Beans kept for a short time (weakly, until collected) or a long time (until removed).
 */
public final class BeanCache {
    private static ConcurrentHashMap<String, WeakReference<IDcBean>> shortBeans = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, IDcBean> longBeans = new ConcurrentHashMap<>();

    public static boolean putBeanShortTime(String key, IDcBean bean) {
        longBeans.remove(key);
        shortBeans.put(key, new WeakReference<>(bean));
        return true;
    }

    public static boolean putBeanLongTime(String key, IDcBean bean) {
        shortBeans.remove(key);
        longBeans.put(key, bean);
        return true;
    }

    public static void removeBean(String key) {
        shortBeans.remove(key);
        longBeans.remove(key);
    }

    public static IDcBean getBean(String key) {
        IDcBean bean = longBeans.get(key);
        if (bean != null) {
            return bean;
        }
        WeakReference<IDcBean> ref = shortBeans.get(key);
        // A weak entry whose bean was collected stays in the map and reads as null until it is
        // removed or replaced.
        return ref == null ? null : ref.get();
    }
}
