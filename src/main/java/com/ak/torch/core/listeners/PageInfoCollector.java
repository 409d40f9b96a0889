package com.ak.torch.core.listeners;

import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.ISceneBean;

/**
 * Handed to the scene monitor at init: each page scene it reports is uploaded as page info.
 */
public final class PageInfoCollector {

    public void collect(ISceneBean sceneBean) {
        AkSystem.getMarkPointService().upLoadSceneInfo(sceneBean);
    }
}
