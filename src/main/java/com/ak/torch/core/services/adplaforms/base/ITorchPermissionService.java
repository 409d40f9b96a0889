package com.ak.torch.core.services.adplaforms.base;

import com.ak.torch.core.base.BaseService;

/**
 * The developer's say over the device id (tag "torch_permission_settings").
 */
public interface ITorchPermissionService extends BaseService {
    /**
     * The OAID to use when the SDK may not get one itself.
     */
    String getDevOaid();

    boolean sdkCanGetOaid();
}
