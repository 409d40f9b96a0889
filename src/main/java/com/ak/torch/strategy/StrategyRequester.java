/*
 * Loads the ad strategy for one aggregated space id and hands it to a StrategyCallback with a
 * source code: 5 for mock data from SDKConfig, 2 for a still-valid cached copy, 1 for a fresh
 * server answer and 4 for a failure. requestStrategy tries mock, then cache, and sends an HTTP
 * POST only when both give no usable strategy. The POST answer arrives in the AkOnRequestListener
 * methods. parseStrategy turns JSON into a Strategy for all three sources, and a successful server
 * answer is written back to the per-space cache file together with its save time. setDisplayType
 * has to be called before requestStrategy for its value to reach the request body.
 */
package com.ak.torch.strategy;

import android.text.TextUtils;

import com.ak.torch.base.bean.Strategy;
import com.ak.torch.base.config.SDKConfig;
import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.io.AkFileUtils;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.net.AkBaseRequestProperty;
import com.ak.torch.base.net.AkHttpBase;
import com.ak.torch.base.net.AkHttpPost;
import com.ak.torch.base.net.AkOnRequestListener;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.base.util.AkJSONUtil;
import com.ak.torch.base.util.AkPackageUtil;
import com.ak.torch.base.util.AkScreenUtil;
import com.ak.torch.base.util.AkTimeUtils;
import com.ak.torch.base.util.NetWorkUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求策略接口
 */
public final class StrategyRequester implements AkOnRequestListener {

    private final String spaceId;

    /**
     * Set only on the non-mock path; the listener methods subtract it to report cost time in
     * milliseconds.
     */
    private long startTime;

    /**
     * Assigned only just before the network request, so it stays null when mock or cache answered.
     * The listener methods run only after that assignment.
     */
    private StrategyCallback strategyCallback;

    /**
     * Stays 0 unless setDisplayType is called, and is sent as displaytype.
     */
    private int displayType;

    public StrategyRequester(String spaceId) {
        this.spaceId = spaceId;
    }

    public final void requestStrategy(StrategyCallback strategyCallback) {
        // Mock entries bypass the cache and its validity check. A mock that fails to parse falls
        // through to the cache.
        JSONObject jsonStr = SDKConfig.sMockStrategyList.get(spaceId);
        Strategy strategy = null;
        if (jsonStr != null)
            strategy = parseStrategy(jsonStr.toString());
        if (strategy != null) {
            AkLogUtils.debug("StrategyRequester get mockData " + strategy);
            strategyCallback.onStrategyResult(strategy, 5, 0, null, 0);
        } else {
            startTime = System.currentTimeMillis();
            String str = readCachedStrategy(spaceId);
            strategy = parseStrategy(str);
            // saveTime and validityPeriod are both in milliseconds: a copy saved at 1,000,000 with
            // validity 60,000 is served until time 1,060,000. A missing or unreadable cache gives
            // an empty string and a null strategy, which falls through to the network.
            if (strategy != null && (strategy.saveTime + strategy.validityPeriod) >= System.currentTimeMillis()) {
                AkLogUtils.debug("StrategyRequester get local valid ");
                strategyCallback.onStrategyResult(strategy, 2, 0, null, 0);
            } else {
                this.strategyCallback = strategyCallback;
                AkLogUtils.debug("StrategyRequester request getOnlineData ");
                try {
                    // The request makes no retries and uses 3-second connect and read timeouts.
                    // buildRequestParams returns an empty body if building fails.
                    AkBaseRequestProperty property = new AkBaseRequestProperty("https://strategy.example/rec/v2", buildRequestParams());
                    property.setRetryCount(0);
                    property.setConnectTimeout(3000);
                    property.setReadTimeout(3000);
                    AkHttpBase base = new AkHttpPost(property);
                    base.setOnRequestListener(this);
                    base.start();
                } catch (Throwable th) {
                    AkLogUtils.debug(th);
                }
            }
        }
    }

    @Override
    public final void OnRequestListenerRetry(AkHttpBase request, int retryCount, int code) {
    }

    @Override
    public final void OnRequestListenerFailed(AkHttpBase request, int stateCode) {
        AkLogUtils.debug("StrategyRequester strategy OnRequestListenerFailed " + stateCode);
        strategyCallback.onStrategyResult(null, 4,
                11040002, "策略请求失败", System.currentTimeMillis() - startTime);
    }

    @Override
    public final void OnRequestListenerSuccess(AkHttpBase request, int stateCode, byte[] bytes) {
        AkLogUtils.debug("StrategyRequester strategy OnRequestListenerSuccess " + new String(bytes));
        try {
            JSONObject rootJs = new JSONObject(new String(bytes));
            // A missing code reads as -1 and is treated like any other non-zero code.
            int code = rootJs.optInt("code", -1);
            if (code == 0) {
                // A code-0 answer without a data object throws on putOpt and ends in the catch
                // with code 11040004.
                JSONObject dataJS = rootJs.optJSONObject("data");
                // The save time is stamped into the data before parsing and caching, so the cached
                // copy carries its fetch moment for the validity check in requestStrategy.
                dataJS.putOpt("save_time", System.currentTimeMillis());
                Strategy strategy = parseStrategy(dataJS.toString());
                if (strategy != null) {
                    // Only strategies valid for more than 1000 ms are cached; shorter ones are
                    // passed on but never written to the file.
                    if (strategy.validityPeriod > 1000)
                        writeCacheStrategy(spaceId, dataJS.toString());
                    if (strategyCallback != null)
                        strategyCallback.onStrategyResult(strategy, 1,
                                code, "", System.currentTimeMillis() - startTime);
                } else {
                    if (strategyCallback != null)
                        strategyCallback.onStrategyResult(null, 4, 11040004,
                                "策略解析失败",
                                System.currentTimeMillis() - startTime);
                }
            } else {
                if (strategyCallback != null)
                    strategyCallback.onStrategyResult(null, 4, 11040003,
                            "聚合广告位为空，或者对应的广告平台都关闭了，请到奇汇平台核实",
                            System.currentTimeMillis() - startTime);
            }
        } catch (Exception e) {
            AkLogUtils.debug("StrategyRequester策略接口返回数据，但是没解析到策略信息： " + e.getMessage());
            strategyCallback.onStrategyResult(null, 4, 11040004,
                    "策略接口返回数据，但是没解析到策略信息",
                    System.currentTimeMillis() - startTime);
        }
    }

    @Override
    public final void OnRequestListenerException(AkHttpBase request, Throwable cause, String msg) {
        AkLogUtils.debug("StrategyRequester OnRequestListenerException " + msg);
        strategyCallback.onStrategyResult(null, 4,
                11040008, msg, System.currentTimeMillis() - startTime);
    }

    /**
     * Returns null for empty input, or when any key read with get* is missing or mistyped
     * (time_out, finish_sign, validity_period, spaces, and each space's pl_id, appkey, pl_spaceid,
     * adcount, zjs_num, position and finish_sign), because the whole parse sits in one try. Keys
     * read with opt* take defaults instead.
     */
    private static Strategy parseStrategy(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            Strategy strategy = new Strategy();
            strategy.testid = jsonObject.optJSONArray("testid");
            strategy.time_out = jsonObject.getInt("time_out");
            strategy.finishSign = jsonObject.getInt("finish_sign");
            strategy.validityPeriod = jsonObject.getInt("validity_period");
            strategy.saveTime = jsonObject.optLong("save_time", 0);
            double usd;
            try {
                // A missing rate object makes optJSONObject return null, and the resulting
                // exception sets usd to 0.
                usd = jsonObject.optJSONObject("rate").optDouble("USD");
            } catch (Exception e) {
                usd = 0d;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("spaces");
            ArrayList<Strategy.PlSpace> spaces = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject spaceJson = jsonArray.getJSONObject(i);
                Strategy.PlSpace space = new Strategy.PlSpace();
                space.plId = spaceJson.getInt("pl_id");
                space.appkey = spaceJson.getString("appkey");
                space.plSpaceId = spaceJson.getString("pl_spaceid");
                // The default of 1 makes a space without ro non-realtime in the parallel task.
                space.nonRealtime = spaceJson.optInt("ro", 1);
                space.ecpm = spaceJson.optInt("zjs", 0);
                space.adcount = spaceJson.getInt("adcount");

                JSONObject ext = AkJSONUtil.optJSONObject(spaceJson, "ext");
                space.ext = ext;
                space.template = ext.optInt("template", 0);
                space.dp_open = ext.optInt("dp_open", 0);
                // zk defaults to 1, so an absent discount leaves the estimate equal to ecpm.
                space.discount = spaceJson.optDouble("zk", 1d);
                space.zjs_num = spaceJson.getInt("zjs_num");
                space.position = spaceJson.getInt("position");
                space.finish_sign = spaceJson.getInt("finish_sign");
                space.start_time = spaceJson.optInt("start_time", 0);
                // The rate is written into each space's JSON before sourceJson is captured, so
                // sourceJson carries the USD value.
                spaceJson.putOpt("USD", usd);
                space.sourceJson = spaceJson.toString();
                try {
                    // ecpm_level is optional; without it, eCpmLevels stays null instead of failing
                    // the parse.
                    space.eCpmLevels = spaceJson.getJSONObject("ecpm_level");
                } catch (Exception e) {
                    space.eCpmLevels = null;
                }
                spaces.add(space);
            }
            strategy.spaces = spaces;
            return strategy;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any read error is printed and yields an empty string, which parseStrategy turns into null.
     */
    private static String readCachedStrategy(String spaceId) {
        try {
            File file = new File(SDKPath.getTorchConfigDFile(spaceId));
            return AkFileUtils.readStringFromFile(file);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    /**
     * Overwrites the per-space file (append false); write errors are only printed.
     */
    private static void writeCacheStrategy(String spaceId, String content) {
        try {
            File file = new File(SDKPath.getTorchConfigDFile(spaceId));
            AkFileUtils.writeStringToFile(file, content, false);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds the JSON body for the strategy request from app, device and screen details plus this
     * space id; any exception yields an empty body.
     */
    private String buildRequestParams() {
        try {
            JSONObject param = new JSONObject();
            param.put("pver", 2);
            param.put("agappkey", SDKConfig.APPKEY);
            param.put("apppkg", ApplicationHelper.getAppPackageName());
            param.put("appvint", AkPackageUtil.getAppVersionCode(ApplicationHelper.getAppPackageName()));
            param.put("sdkv", "5.25");
            param.put("sdkcorev", "3240");
            param.put("os", 1);
            param.put("net", NetWorkUtils.getNetworkType());
            param.put("model", AkDeviceUtils.getModel());
            param.put("channelid", 7);
            param.put("channelcode", SDKConfig.sChannelCode);
            param.put("time", String.valueOf(AkTimeUtils.getCurrentTimeMillis()));
            param.put("dip", AkScreenUtil.getDeviceDensity());
            param.put("sw", AkScreenUtil.getWidth());
            param.put("fp", SDKConfig.getFingerprint());
            param.put("so", AkScreenUtil.getOrientation());
            param.put("osv", AkDeviceUtils.getSystemVersion());
            param.put("sh", AkScreenUtil.getHeight());
            param.put("appname", AkPackageUtil.getAppName(ApplicationHelper.getAppPackageName()));
            param.put("brand", String.valueOf(AkDeviceUtils.getDeviceBrand()));
            param.put("osvint", AkDeviceUtils.getSystemVersionInt());
            param.put("agspaceid", spaceId);
            param.put("isScreenLocked", AkDeviceUtils.isScreenLocked());
            param.put("oaid", AkDeviceUtils.getOAID());
            param.put("displaytype", displayType);
            return param.toString();
        } catch (Exception e) {
            AkLogUtils.dev(e);
            return "";
        }
    }

    /**
     * 广告展示类型
     */
    public final void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Receives source 5 (mock), 2 (cache), 1 (server) or 4 (failure). A failure carries code
     * 11040002 (request failed), 11040003 (non-zero server code), 11040004 (parse failure) or
     * 11040008 (request exception). Mock and cache answers pass 0 as cost time.
     */
    public interface StrategyCallback {
        void onStrategyResult(Strategy strategy, int source, int code, String message, long costTime);
    }
}
