package com.ak.torch.core.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.manager.listener.Converter;
import com.ak.torch.core.services.markpoint.MarkPointService;

import java.util.List;

/**
 * Entry to the service registry: services by tag or type, with their converters applied.
 */
public final class AkSystem {
    private static final String ONLY = "only";
    private static final String ALL = "all";
    /**
     * Lookups made outside a loader get only the "default" converters.
     */
    private static final String NO_LOADER = "";

    public static void init(int partNum) {
        ServiceRegistry.INSTANCE.init(partNum);
    }

    public static void registerServices(@NonNull List<BaseService> services) {
        ServiceRegistry.INSTANCE.addServices(services);
    }

    /**
     * Applies to every lookup, and is held for good.
     */
    public static <T extends BaseService> void addConverter(@NonNull Class<T> serviceClass, @NonNull Converter<T> converter) {
        addConverter("default", serviceClass, converter);
    }

    /**
     * Applies to the lookups of the loader with this id.
     */
    public static <T extends BaseService> void addConverter(@NonNull String uuid, @NonNull Class<T> serviceClass, @NonNull Converter<T> converter) {
        ServiceRegistry.INSTANCE.addConverter(uuid, serviceClass, converter);
    }

    public static void removeConverterByUuid(@NonNull String uuid) {
        ServiceRegistry.INSTANCE.removeConverter(uuid, null);
    }

    @Nullable
    public static BaseService getService(@NonNull String tag) {
        return getService(NO_LOADER, tag);
    }

    /**
     * Looks up by tag with the converters of the loader with this id as well.
     */
    @Nullable
    public static BaseService getService(@NonNull String loaderId, @NonNull String tag) {
        List<BaseService> services = ServiceRegistry.INSTANCE.getServicesByTag(loaderId, tag, ONLY);
        return services.isEmpty() ? null : services.get(0);
    }

    @Nullable
    public static <T extends BaseService> T getService(@NonNull Class<T> serviceClass) {
        List<T> services = ServiceRegistry.INSTANCE.getServicesByClass(NO_LOADER, serviceClass, ONLY);
        return services.isEmpty() ? null : services.get(0);
    }

    @NonNull
    public static <T extends BaseService> List<T> getServices(@NonNull Class<T> serviceClass) {
        return ServiceRegistry.INSTANCE.getServicesByClass(NO_LOADER, serviceClass, ALL);
    }

    public static MarkPointService getMarkPointService() {
        return getService(MarkPointService.class);
    }
}
