/*
 * Checks which ad-source init services registered in AkSystem are integrated, records their ids in
 * a shared static list and logs each result, after passing the SDK debug flag to every service.
 */
package com.ak.torch.shell;

import com.ak.torch.base.config.SDKConfig;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;

import java.util.ArrayList;
import java.util.List;

public final class AdSourceChecker {

    /**
     * The holder class creates the instance on the first getInstance call; the instance holds no
     * state, because the id list and the check are static.
     */
    private static final class InstanceHolder {
        static AdSourceChecker instance = new AdSourceChecker();
    }

    public static AdSourceChecker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Public and mutable. Each checkAdSources call rebuilds it, so it lists only the ids from the
     * latest check.
     */
    public static List<Integer> adSourceIds = new ArrayList<>();

    /**
     * 检查广告源集成状态
     */
    public static void checkAdSources() {
        // Clearing first stops a repeated SDK init from adding the same ids twice.
        adSourceIds.clear();
        AkLogUtils.error("当前聚合版本: 5.25.3240");
        for (AdSourceInitService component : AkSystem.getServices(AdSourceInitService.class)) {
            //同步调试模式
            component.isDebug(SDKConfig.isDebugModel);
            //判断广告源集成
            if (component.isIntegrated()) {
                // Only integrated sources add an id; failed sources are only logged.
                adSourceIds.add(component.getAdSourceId());
                AkLogUtils.error("成功集成广告源: " + component.getAdSourceName()
                        + ", 适配器版本: " + component.getModelVersion());
            } else {
                AkLogUtils.error("广告源集成失败: " + component.getAdSourceName());
            }
        }
    }
}
