/*
 * Initializes the Ak SDK as an ad source for the mediation layer. onAdSourceInit builds an
 * AkConfig from the test-mode flag, the global SDKConfig switches and the permission adapter held
 * by AkSdkPermissionController, calls AkSDK.init, then reports success. The other overrides return
 * the source's fixed id, name and model version, and isIntegrated checks whether the SDK class can
 * be found.
 */
package com.ak.torch.plaksdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ak.torch.base.config.SDKConfig;
import com.ak.torch.base.testad.TestAdUtils;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractAdSourceInitServiceImpl;
import com.lucan.ajtools.annotations.AJService;
import com.qihoo.ak.AkConfig;
import com.qihoo.ak.AkSDK;

@AJService
public final class AkAdSourceInitService extends AbstractAdSourceInitServiceImpl {

    @Override
    protected final void onAdSourceInit(@NonNull Context context,
                                        @NonNull String appId,
                                        @NonNull String appName,
                                        boolean isTestEvMode,
                                        AdSourceInitService.InitCallback callback) {
        AkConfig.Builder builder = AkConfig.builder().setDebug(isTestEvMode);
        builder.setTestAd(TestAdUtils.INSTANCE.isTestAd());
        // The adapter is whatever was last passed to
        // AkSdkPermissionController.setCustomController, so it has to be set before init to take
        // effect; if it was never set, null is passed.
        builder.setPermissionAdapter(AkSdkPermissionController.getCustomController());
        // 是否开启消息弹框提醒
        if (SDKConfig.isOpenNotify) {
            builder.setOpenNotify(true);
        } else {
            builder.setOpenNotify(false);
        }
        // 锁屏时是否展示Activity：1 展示，2 不展示，其他值保持默认
        int isUnlock = SDKConfig.isShowActivityWhenLocked;
        if (isUnlock == 1) {
            builder.setShowActivityWhenLocked(true);
        } else if (isUnlock == 2) {
            builder.setShowActivityWhenLocked(false);
        }
        AkConfig akConfig = builder.build();
        AkSDK.init(context, akConfig);
        // Success is reported as soon as AkSDK.init returns; no result from init is checked first.
        callback.onInitSuccess();
    }

    @Override
    public final int getAdSourceId() {
        // This id 1 matches the one returned by both requesters and by ExpressAdapter in this
        // package.
        return 1;
    }

    @Override
    @NonNull
    public final String getAdSourceName() {
        return "360";
    }

    @Override
    public final String getModelVersion() {
        return "5.25.3240";
    }

    @Override
    public final boolean isIntegrated() {
        // Integration is decided by whether getClass finds the AkSDK class by name; the second
        // argument is a message string passed along with the lookup.
        return getClass("com.qihoo.ak.AkSDK", "360SDK\u672a\u627e\u5230") != null;
    }
}
