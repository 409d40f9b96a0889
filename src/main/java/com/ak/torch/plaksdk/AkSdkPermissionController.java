/*
 * Holds one process-wide IPermissionAdapter in a static field. The host app sets it, and
 * AkAdSourceInitService reads it while building the SDK config, so it must be set before init.
 */
package com.ak.torch.plaksdk;

import com.qihoo.ak.factory.permission.IPermissionAdapter;

/**
 * <pre>
 *     desc   : 申请敏感权限控制器，可以自定义哪些权限需要申请
 * </pre>
 */
public class AkSdkPermissionController {
    /**
     * 自定义权限控制器
     */
    private static IPermissionAdapter mCustomController;

    protected static IPermissionAdapter getCustomController() {
        return mCustomController;
    }

    public static void setCustomController(IPermissionAdapter customController) {
        mCustomController = customController;
    }
}
