package com.ak.torch.core.services.adplaforms.base;

import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.listeners.PageInfoCollector;

import org.json.JSONArray;

/**
 * The optional page scene monitor (tag "scene_monitor"), handed in by the caller when integrated.
 */
public interface ISceneMonitor extends BaseService {
    void init(PageInfoCollector collector);

    /**
     * The scenes open now, sent with the marks.
     */
    JSONArray getSceneIds();
}
