/*
 * JSONObject subclass that collects the shared device and app fields every tracking payload starts
 * from. fillDeviceInfo writes fingerprint, brand, model, screen size and density, fixed SDK and
 * core version strings, app name, package and versions, a send timestamp, OS version, network
 * type, OAID and channel values. MarkPointImpl calls it first and then layers event fields on the
 * same object.
 */
package com.ak.torch.report;

import com.ak.torch.base.config.SDKConfig;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.base.util.AkPackageUtil;
import com.ak.torch.base.util.AkScreenUtil;
import com.ak.torch.base.util.AkTimeUtils;
import com.ak.torch.base.util.NetWorkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo extends JSONObject {

    /**
     * 填充本地设备数据
     */
    public final void fillDeviceInfo() throws JSONException {
        // Any put can throw JSONException, which stops filling at that key; callers catch it, so
        // the object may hold only the keys written before the failure.
        put("fp", SDKConfig.getFingerprint());
        put("brand", AkDeviceUtils.getDeviceBrand());
        put("model", AkDeviceUtils.getModel());

        // 设备分辨率
        put("sh", AkScreenUtil.getHeight());
        put("sw", AkScreenUtil.getWidth());
        put("dip", AkScreenUtil.getDeviceDensity());

        // SDK与CORE的版本
        put("sdkv", "5.25");
        put("sdkcorev", "3240");

        // 应用版本名称
        put("appv", AkPackageUtil.getAppVersionName(ApplicationHelper.getAppPackageName()));
        put("appname", AkPackageUtil.getAppName(ApplicationHelper.getAppPackageName()));
        put("apppkg", ApplicationHelper.getAppPackageName());
        // The timestamp is stored as a string, and calling fillDeviceInfo again on the same object
        // overwrites it with the newer time.
        put("st", String.valueOf(AkTimeUtils.getCurrentTimeMillis()));

        // 固定安卓
        put("os", 1);
        // 系统版本
        put("osv", AkDeviceUtils.getSystemVersion());
        // 系统版本int
        put("osvint", AkDeviceUtils.getSystemVersionInt());
        //网络类型
        put("net", NetWorkUtils.getNetworkType());

        //应用版本int
        put("appvint", AkPackageUtil.getAppVersionCode(ApplicationHelper.getAppPackageName()));
        //统一sdk标识
        put("channelid", 7);
        // If the OAID comes back null, org.json's put removes the key instead of storing a null.
        put("oaid", AkDeviceUtils.getOAID());
        //平台ID
        put("channelcode", SDKConfig.sChannelCode);
    }
}
