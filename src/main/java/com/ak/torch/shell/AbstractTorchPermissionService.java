/*
 * Base class for the permission service that apps pass to
 * TorchAd.Builder.registerTorchPermissionService; subclasses override the OAID hooks while the tag
 * stays fixed.
 */
package com.ak.torch.shell;

import androidx.annotation.NonNull;

import com.ak.torch.core.services.adplaforms.base.ITorchPermissionService;

public abstract class AbstractTorchPermissionService implements ITorchPermissionService {

    /**
     * 开发者自行提供的 oaid
     *
     * @return oaid
     */
    @Override
    public String getDevOaid() {
        // SdkInitializer uses this value only when sdkCanGetOaid returns false.
        return "";
    }

    @NonNull
    @Override
    public final String getTag() {
        // SdkInitializer looks this service up by exactly this string, which is why the method is
        // final.
        return "torch_permission_settings";
    }

    @Override
    public boolean sdkCanGetOaid() {
        return true;
    }
}
