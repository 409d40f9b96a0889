/*
 * Gates and performs WeChat mini program launches for ads. isAvailable checks, in order, the SDK
 * config flag, that the WeChat Open SDK classes are present, a non-empty app id, a created API and
 * an installed WeChat app. isConfigValid checks that the ad carries a program id, and
 * openMiniProgram hands a MiniProgramLaunchTask to AppContext.runDispatched. The IWXAPI is created
 * lazily and shared with the launch task.
 */
package com.qihoo.ak.click.miniprogram;

import android.text.TextUtils;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.model.MiniProgramInfo;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.log.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WxMiniProgramHelper {

    /**
     * Created lazily by getApi; it stays null if creation throws, so a later call tries again.
     */
    private static IWXAPI api;

    /**
     * 判断是否是有效的广告
     */
    public static boolean isConfigValid(AdInfo adInfo) {
        MiniProgramInfo info = adInfo.miniProgramInfo;

        if (info == null) {
            Logger.debug("wx  info  is null");
            return false;
        }

        if (TextUtils.isEmpty(info.getProgId())) {
            Logger.debug("wx program id is null");
            return false;
        }

        return true;
    }

    public static void openMiniProgram(AdInfo adInfo) {
        AppContext.runDispatched(new MiniProgramLaunchTask(adInfo));
    }

    public static IWXAPI getApi() {
        if (api == null) {
            try {
                // Uses SdkConfig's wxAppId; isAvailable rejects an empty id before it calls this.
                api = WXAPIFactory.createWXAPI(AppContext.getContext(), SdkConfig.INSTANCE.wxAppId);
            } catch (Exception e) {
                Logger.error("wx open sdk init failure");
            }
        }
        return api;
    }

    /**
     * 判断是否可用
     */
    public static boolean isAvailable() {
        if (!SdkConfig.INSTANCE.supportWxMiniProgram) {
            Logger.debug("this app dose not support wxMiniProgram open , you should use AkSdk init()");
            return false;
        }
        try {
            // Class.forName detects at runtime whether the Open SDK is on the classpath, so its
            // absence gives false instead of a class-loading error on first use.
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
        } catch (ClassNotFoundException ex) {
            Logger.debug("open sdk is not add , can't init open sdk ,can't use wxMiniProgram");
            return false;
        }

        if (TextUtils.isEmpty(SdkConfig.INSTANCE.wxAppId)) {
            Logger.error("wx app id is empty, con't init open sdk");
            return false;
        }

        if (getApi() == null) {
            Logger.error("wx open sdk  WXAPI is null");
            return false;
        }

        // The field is non-null here because getApi has just returned it.
        if (!api.isWXAppInstalled()) {
            Logger.error("wx  app isn't installed");
            return false;
        }

        return true;
    }

}
