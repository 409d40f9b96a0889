package com.ak.torch.core.services.adplaforms.adsource;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.core.services.adplaforms.ad.IExpressAdapter;
import com.ak.torch.core.services.adplaforms.base.IAdRequesterAndParams;

import java.util.List;

/**
 * An ad source's template ad requester (tag "express_request_" + source id).
 */
public interface ExpressAdRequesterService extends IAdRequesterAndParams<List<IExpressAdapter>> {
    void setExpressAdSize(ExpressAdSize expressAdSize);
}
