/*
 * Holds a process-wide list of BaseService objects plus one converter registry per service class.
 * It hands out services matched by tag or by class, each run through the converters registered for
 * a loader id. init fills the list from generated service-cache classes looked up by name and
 * index, and puts any services that addServices queued before init ahead of them; later
 * addServices calls insert at the front. Lookups call init themselves if it never ran, and they
 * copy the list before iterating. Every public method is synchronized on the single enum instance.
 */
package com.ak.torch.core.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.base.AbstractServiceCache;
import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.manager.registry.ConverterEntry;
import com.ak.torch.core.manager.registry.ConverterRegistry;
import com.ak.torch.core.manager.listener.Converter;
import com.ak.torch.core.manager.listener.NewInstanceListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 业务服务注解管理类
 */
enum ServiceRegistry {
    /**
     * 注册表实例
     */
    INSTANCE;

    /**
     * 转换器存储  key为desc 适配器，val为转换器
     */
    private LinkedHashMap<Class, ConverterRegistry> converterMap = new LinkedHashMap<>();
    /**
     * 已注册的服务列表
     */
    private volatile List<BaseService> services;
    /**
     * 等待注册的服务列表
     */
    private volatile List<BaseService> pendingServices;

    /**
     * Counts down once per part in loadServices, whether or not that part loaded; lookups wait on
     * it while it is non-null.
     */
    private CountDownLatch initLatch;

    /**
     * 加载注解类服务模块
     */
    private synchronized void loadServices(int partNum) {

        if (services == null) {
            services = new ArrayList<>();
        }

        services.clear();
        // Each index i loads the class named by the fixed prefix followed by i; a missing or
        // failing part is skipped silently, so partNum 3 with part 1 absent yields only parts 0
        // and 2.
        for (int i = 0; i < partNum; i++) {
            try {
                //通过拼接，获取注解生成类
                Class<?> clazz = Class.forName("com.ak.torch.service.Torch$$Service$$Path".concat(String.valueOf(i)));
                Constructor<?> constructor = clazz.getConstructor();
                AbstractServiceCache cache = (AbstractServiceCache) constructor.newInstance();
                services.addAll(cache.getServices());
            } catch (Throwable e) {
            }
            if (initLatch != null) {
                initLatch.countDown();
            }
        }
        initLatch = null;

    }

    /**
     * 初始化，通过工具计算所有配置的服务模块名称，只加载已配置的
     */
    public final synchronized void init(int partNum) {
        // A second init does nothing, including after a lookup has already initialised the
        // registry itself.
        if (services != null) {
            //如果已初始化 跳出当前方法
            return;
        }
        initLatch = new CountDownLatch(partNum);
        services = new ArrayList<>();
        // With zero parts and nothing queued the latch starts at zero and the list stays empty.
        if (partNum == 0 && pendingServices == null) {
            // 初始化完成
            return;
        }

        this.loadServices(partNum);

        // Queued services go to the front: pending [A] with loaded parts [B, C] gives [A, B, C].
        if (pendingServices != null) {
            services.addAll(0, pendingServices);
        }
        pendingServices = null;

    }

    /**
     * 通过标签从服务装载管理类获取服务模块
     *
     * @param tag 服务（服务大类）标签
     * @param <T> 范型
     * @return 返回服务列表
     */
    @NonNull
    public final synchronized <T extends BaseService> List<T> getServicesByTag(
            @NonNull String loaderId, @NonNull String tag, @NonNull String limit) {
        if (initLatch != null) {
            try {
                initLatch.await();
            } catch (Throwable ignored) {
            }
        }
        if (services == null) {
            AkLogUtils.error(" Do you init AkSystem?");
            init(17);
        }
        // Iterating a copy keeps the loop independent of the live list while services are created
        // and converted.
        List<BaseService> snapshot = new ArrayList<>(services);//缓存临时集合
        List<T> matchedServices = new ArrayList<>();
        for (BaseService service : snapshot) {
            if (!tag.equals(service.getTag())) {//标签不相等则进入下次循环
                continue;
            }
            T instance = null;
            try {
                // Services implementing NewInstanceListener yield a fresh object per lookup
                // through create; all others are shared instances returned as they are.
                if (NewInstanceListener.class.isAssignableFrom(service.getClass())) {//需要新建实例的服务
                    instance = (T) ((NewInstanceListener) service).create();
                } else {
                    instance = (T) service;
                }
                matchedServices.add((T) applyConverters(loaderId, instance));
            } catch (Throwable ignored) {
            }
            //制定单个模板只用一个模板实现类
            if ("only".equals(limit)) {
                return matchedServices;
            }
        }
        return matchedServices;
    }

    /**
     * @param descClazz the desc class
     * @param <T>       the type parameter
     * @return the Service
     */
    @NonNull
    public final synchronized <T extends BaseService> List<T> getServicesByClass(
            @NonNull String loaderId, @NonNull Class<T> descClazz, @NonNull String limit) {
        if (initLatch != null) {
            try {
                initLatch.await();
            } catch (Throwable ignored) {
            }
        }
        if (services == null) {
            AkLogUtils.error(" Do you init AkSystem?");
            init(17);
        }
        List<BaseService> snapshot = new ArrayList<>(services);//缓存临时集合
        List<T> matchedServices = new ArrayList<>();
        for (Object service : snapshot) {
            // Matches subclasses and implementers of descClazz, not only the exact class;
            // creation, conversion and the "only" limit then work as in getServicesByTag.
            if (!descClazz.isAssignableFrom(service.getClass())) {//类型不匹配则进入下次循环
                continue;
            }
            T instance = null;
            try {
                if (NewInstanceListener.class.isAssignableFrom(service.getClass())) {//需要新建实例的服务
                    instance = (T) ((NewInstanceListener) service).create();
                } else {
                    instance = (T) service;
                }
                matchedServices.add((T) applyConverters(loaderId, instance));
            } catch (Throwable ignored) {
            }
            //制定单个模板只用一个模板实现类
            if ("only".equals(limit)) {
                return matchedServices;
            }
        }
        return matchedServices;
    }

    /**
     * 添加服务：
     * 添加到列表首部，用于临时添加广告源服务类
     *
     * @param serviceList 需添加的服务列表
     */
    public final synchronized void addServices(@NonNull List<BaseService> serviceList) {
        List<BaseService> validServices = new ArrayList<>();
        for (BaseService baseService : serviceList) {
            if (baseService != null) {
                validServices.add(baseService);
            }
        }
        if (services != null) {
            //AkSystem初始化完成后 添加到列表首部
            services.addAll(0, validServices);
            return;
        }
        if (pendingServices == null) {
            pendingServices = new ArrayList<>();
        }
        pendingServices.addAll(validServices);
    }

    /**
     * 放置转换器
     *
     * @param serviceClazz 服务业务
     */
    public final synchronized <T extends BaseService> void addConverter(@NonNull String uuid, @NonNull Class<T> serviceClazz, @NonNull Converter<T> converter) {
        // One registry per service class, created on first use; the uuid names the entry inside
        // it.
        ConverterRegistry converterRegistry = converterMap.get(serviceClazz);
        if (converterRegistry == null) {
            converterRegistry = new ConverterRegistry();
            converterMap.put(serviceClazz, converterRegistry);
        }
        converterRegistry.register(uuid, converter);
    }

    /**
     * 删除转换器
     *
     * @param uuidKey     the uuid
     * @param serviceType the service type
     */
    public final synchronized <T extends BaseService> void removeConverter(@Nullable String uuidKey, @Nullable Class<T> serviceType) {
        // A uuid takes precedence: its entries are removed from every class registry and
        // serviceType is ignored. With only a type, that class's whole registry is removed. With
        // both null, nothing changes.
        if (uuidKey != null) {
            for (ConverterRegistry converterRegistry : converterMap.values()) {
                converterRegistry.removeByName(uuidKey);
            }
            return;
        }
        if (serviceType != null) {
            converterMap.remove(serviceType);
            return;
        }

    }

    /**
     * 对服务依次应用匹配的转换器（名称为 default 或与 name 相同）
     */
    private synchronized BaseService applyConverters(String name, BaseService baseService) {
        // Keys are copied because empty registries are removed from the map during the loop.
        LinkedHashSet<Class> copyDescs = new LinkedHashSet<>(converterMap.keySet());//代表类
        for (Class serviceClass : copyDescs) {
            // Every registered class the service is assignable to contributes converters, so one
            // service can pass through several registries.
            if (!serviceClass.isAssignableFrom(baseService.getClass())) {
                continue;
            }
            ConverterRegistry converterRegistry = converterMap.get(serviceClass);
            if (converterRegistry == null || converterRegistry.count() == 0) {
                converterMap.remove(serviceClass);
                continue;
            }
            List<ConverterEntry> entryList = converterRegistry.copyEntries();
            for (ConverterEntry entry : entryList) {
                String key = entry.getName();
                // Entries named default apply to every loader id, and others only to a matching
                // id; each converter receives the previous one's output.
                if ("default".equals(key) || key.equals(name)) {
                    Converter converter = entry.getConverter();//取代理器
                    if (converter == null) {
                        converterRegistry.remove(entry);
                        continue;
                    }
                    // A converter that throws leaves the service as it was before that step, and
                    // the chain continues.
                    try {
                        baseService = converter.converter(baseService);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return baseService;
    }


}
