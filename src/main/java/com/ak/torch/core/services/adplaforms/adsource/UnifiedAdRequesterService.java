package com.ak.torch.core.services.adplaforms.adsource;

import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.core.services.adplaforms.ad.IUnifiedAdapter;
import com.ak.torch.core.services.adplaforms.base.IAdRequesterAndParams;

import java.util.List;

/**
 * An ad source's native ad requester (tag "unified_request_" + source id).
 */
public interface UnifiedAdRequesterService extends IAdRequesterAndParams<List<IUnifiedAdapter>> {
    void setVideoOption(TorchVideoOption videoOption);
}
