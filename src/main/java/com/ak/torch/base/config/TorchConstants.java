package com.ak.torch.base.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Typedefs of the mediation SDK.
 */
public class TorchConstants {

    /**
     * What a tap on an ad does: -1 unknown, 0 in-app page, 1 download, 2 link.
     */
    @IntDef({-1, 0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    /**
     * Network types, as NetWorkUtils.getNetworkType reports them: 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 5G.
     */
    @IntDef({1, 2, 3, 4, 5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetType {
    }
}
