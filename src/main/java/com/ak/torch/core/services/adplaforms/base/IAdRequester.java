package com.ak.torch.core.services.adplaforms.base;

import com.ak.torch.core.base.BaseService;

/**
 * An ad source's requester for one kind of ad: request() sends what init handed over.
 */
public interface IAdRequester extends BaseService {
    void request();

    void cancel();
}
