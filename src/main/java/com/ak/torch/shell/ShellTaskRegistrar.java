package com.ak.torch.shell;

import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;

/**
 * Initialises each integrated ad source that the app-key profile (or its mock) names, with the
 * app key the profile gives it.
 */
public final class ShellTaskRegistrar {

    public static void register() {
        PlatformAppKeyCache cache = PlatformAppKeyCache.createFromDisk();
        for (AdSourceInitService service : AkSystem.getServices(AdSourceInitService.class)) {
            PlatformAppKeyCache.AppKeyEntry entry = cache.getEntries().get(service.getAdSourceId());
            if (entry != null && service.isIntegrated() && !service.isInit()) {
                service.onInit(ApplicationHelper.getAppContext(), entry.appKey, entry.json, null);
            }
        }
    }
}
