/*
 * Runnable that asks WeChat, through the shared Open SDK API, to open the ad's mini program by its
 * id and page path. It assumes miniProgramInfo is non-null, which isConfigValid checks.
 */
package com.qihoo.ak.click.miniprogram;

import android.text.TextUtils;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.model.MiniProgramInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

final class MiniProgramLaunchTask implements Runnable {

    private AdInfo adInfo;

    MiniProgramLaunchTask(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        MiniProgramInfo info = adInfo.miniProgramInfo;

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = info.getProgId(); // 填小程序原始id
        // An unset path is sent as an empty string rather than null.
        req.path = TextUtils.isEmpty(info.getPath()) ? "" : info.getPath();//拉起小程序页面的路径
        // miniprogramType 0 requests the release build of the mini program.
        req.miniprogramType = 0;
        WxMiniProgramHelper.getApi().sendReq(req);

    }
}
