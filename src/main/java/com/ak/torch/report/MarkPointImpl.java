/*
 * Builds one tracking event as a DeviceInfo JSON object and posts it. Each constructor fills
 * device fields plus the event fields its inputs allow. The add methods put extra fields and
 * return this so calls can be chained. send finishes the payload with scene ids and ad bean
 * details, writes a debug line for known event types and posts it through ReportSender. The scene
 * constructor is the exception: it posts at once, during construction. Fill errors are caught and
 * logged, so a mark can reach send with only part of its fields.
 */
package com.ak.torch.report;

import static com.ak.torch.base.config.SDKConfig.APPKEY;
import static com.ak.torch.base.util.AkJSONUtil.safePut;
import static com.ak.torch.base.util.AkStringUtil.replace;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.config.Event;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.util.AkTimeUtils;
import com.ak.torch.base.util.TorchIdUtil;
import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.ISceneBean;
import com.ak.torch.core.services.adplaforms.base.ISceneMonitor;
import com.ak.torch.core.services.markpoint.MarkPoint;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <pre>
 *     desc   : 监控类
 * </pre>
 */
public final class MarkPointImpl implements MarkPoint {
    /**
     * Payload that every add method and send write into; it stays null only when the TkBean
     * constructor receives a null bean.
     */
    private DeviceInfo params;
    /**
     * Set only by the TkBean constructor; send adds the ad id, impression or click details and the
     * video address only when it is present.
     */
    private TkBean adBean;

    /**
     * Event type; it picks the scene id, ad detail and log branches in send and is appended to the
     * post address. The scene constructor leaves it at 0.
     */
    private int type;

    /**
     * Passes loadId as the request id and 0 as ecpm, so every mark built here reports zjs as 0.
     */
    public MarkPointImpl(String agSpaceId, String adSpaceId, String adAppKey, int plId, String loadId, int type,
                         int displayType, JSONArray testIdArry) {
        this.type = type;
        params = new DeviceInfo();
        try {
            fillParams(agSpaceId, adSpaceId, adAppKey, plId, loadId, type, displayType, testIdArry, 0);
        } catch (Throwable tr) {
            AkLogUtils.debug(tr);
        }
    }

    /**
     * Bare event carrying only device fields and type; type is skipped if filling the device
     * fields throws, since both sit in one try.
     */
    public MarkPointImpl(int type) {
        this.type = type;
        params = new DeviceInfo();
        try {
            params.fillDeviceInfo();
            safePut(params, "type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the scene info at once under the scene_up tag, and the returned object has no ad bean.
     * If a put throws, the post still goes out with the keys written so far.
     */
    public MarkPointImpl(ISceneBean sceneBean) {
        try {
            params = new DeviceInfo();
            params.fillDeviceInfo();
            safePut(params, "sceneid", sceneBean.getSceneId());
            safePut(params, "parentid", sceneBean.getParentSceneId());
            safePut(params, "scenename", sceneBean.getSceneName());
            safePut(params, "starttime", sceneBean.getStartTime());
            safePut(params, "endtime", sceneBean.getEndTime());
            safePut(params, "scenelevel", sceneBean.getLevel());
            safePut(params, "scenetype", sceneBean.getType());
        } catch (Throwable tr) {
            AkLogUtils.debug(tr);
        }
        String sceneUrl = "https://sdk.adtrack.example/collect?t=pageInfo";
        ReportSender.post(sceneUrl, params.toString(), "scene_up", new RequestFailureListener());
    }

    /**
     * A null bean returns before params is set, leaving send with nothing to post.
     */
    public MarkPointImpl(TkBean adBean, int type) {
        if (adBean == null) return;
        this.adBean = adBean;
        this.type = type;
        params = new DeviceInfo();
        try {
            fillParams(this.adBean.getTorchSpaceId(), this.adBean.getAdSpaceId(),
                    this.adBean.getAppKey(), this.adBean.getPlatformId(),
                    this.adBean.getReqId(), type, adBean.getDisplayType(),
                    adBean.getTestIdArry(), this.adBean.getEcpm());
        } catch (Throwable tr) {
            AkLogUtils.debug(tr);
        }
    }

    /**
     * Used when no ad space or app key is known; see fillSimpleParams for how it differs from
     * fillParams.
     */
    public MarkPointImpl(String agSpaceId, int type, int displayType, JSONArray testIdArry, int ecpm) {
        this.type = type;
        params = new DeviceInfo();
        try {
            fillSimpleParams(agSpaceId, type, displayType, testIdArry, ecpm);
        } catch (Throwable tr) {
            AkLogUtils.debug(tr);
        }

    }

    /**
     * Writes device fields, then the ad space, keys, platform, request and ecpm fields. A
     * JSONException from fillDeviceInfo skips all of them, since one try covers everything.
     * Callers ignore the return value and rely on params being filled in place.
     */
    private DeviceInfo fillParams(String agSpaceId, String adSpaceId, String adAppKey, int plId, String reqId,
                                  int type, int displayType, JSONArray testIdArry, int ecpm) {
        try {
            params.fillDeviceInfo();
            safePut(params, "adspaceid", adSpaceId);
            safePut(params, "agappkey", APPKEY);
            // TextUtils.isEmpty treats null and an empty string alike, so either one makes the ag
            // space id be derived from the ad space id with a prefix.
            if (TextUtils.isEmpty(agSpaceId))
                safePut(params, "agspaceid", TorchIdUtil.getTorchKeyWithPrefix(adSpaceId));
            else
                safePut(params, "agspaceid", agSpaceId);
            // Likewise, a missing ad app key falls back to the SDK APPKEY without its prefix.
            if (TextUtils.isEmpty(adAppKey))
                safePut(params, "adappkey", TorchIdUtil.getTorchKeyWithoutPrefix(APPKEY));
            else
                safePut(params, "adappkey", adAppKey);
            safePut(params, "plid", plId);
            safePut(params, "reqid", reqId);
            safePut(params, "type", type);
            safePut(params, "displaytype", displayType);
            safePut(params, "testIdpro", testIdArry);
            safePut(params, "zjs", ecpm);
        } catch (Throwable tr) {
            AkLogUtils.debug(tr);
        }

        return params;
    }

    /**
     * Unlike fillParams, a failure in fillDeviceInfo is ignored and the event fields are still
     * written, so the mark keeps its type and ecpm even without device data. No ad space, ad app
     * key or platform id is set here, so the debug line in send shows them empty.
     */
    private DeviceInfo fillSimpleParams(String agSpaceId, int type, int displayType, JSONArray testIdArry, int ecpm) {
        try {
            params.fillDeviceInfo();
        } catch (JSONException ignored) {
        }
        safePut(params, "agspaceid", agSpaceId);
        safePut(params, "agappkey", APPKEY);
        safePut(params, "type", type);
        safePut(params, "displaytype", displayType);
        safePut(params, "testIdpro", testIdArry);
        safePut(params, "zjs", ecpm);
        return params;
    }

    @Override
    public final MarkPoint addClick(View view, Point down, Point up) {

        // Each argument is optional, and a null one just leaves its keys out. The touchable size
        // is the view's width and height in pixels.
        if (view != null) {
            safePut(params, "touchablex", view.getWidth());
            safePut(params, "touchabley", view.getHeight());
        }
        if (down != null) {
            safePut(params, "downx", down.x);
            safePut(params, "downy", down.y);
        }

        if (up != null) {
            safePut(params, "upx", up.x);
            safePut(params, "upy", up.y);
        }

        return this;
    }

    @Override
    public final MarkPoint addRequestEvent(int reqType, int reqNum, int resNum, int status, int errCode, String errMsg,
                                           long reqTime, String loadId) {
        safePut(params, "reqtype", reqType);
        safePut(params, "reqnum", reqNum);
        safePut(params, "resnum", resNum);
        safePut(params, "status", status);

        // Error code and message are recorded only for status 1; any other status leaves earlier
        // errcode and errmsg keys as they were.
        if (status == 1) {
            safePut(params, "errcode", errCode);
            safePut(params, "errmsg", replace(errMsg));
        }

        // The request time goes in as a string, unlike costtime in addTorchRequestEvent, which
        // stays a long.
        safePut(params, "reqtime", String.valueOf(reqTime));
        safePut(params, "loadid", loadId);

        return this;
    }

    @Override
    public final MarkPoint addTorchRequestEvent(int strategyType, long strategyCost, int status,
                                                int errCode, String errMsg, long costTime) {
        safePut(params, "strategy_type", strategyType);
        safePut(params, "strategy_cost", strategyCost);
        safePut(params, "status", status);
        if (status == 1) {
            safePut(params, "errcode", errCode);
            safePut(params, "errmsg", replace(errMsg));
        }
        safePut(params, "costtime", costTime);
        return this;
    }

    @Override
    public final MarkPoint addDislikeLevel(int dislikeLevel) {
        safePut(params, "dislikelevel", dislikeLevel);
        return this;
    }

    @Override
    public final MarkPoint addInstalled(int status) {
        safePut(params, "pkg_status", status);
        return this;
    }

    @Override
    public final MarkPoint addErrorMsg(int errCode, String errMsg) {
        // Writes the error whatever the status, overwriting any errcode or errmsg set by a request
        // event.
        safePut(params, "errcode", errCode);
        safePut(params, "errmsg", replace(errMsg));
        return this;
    }

    @Override
    public final void send() {
        // A mark made from a null ad bean holds nothing to send.
        if (params == null) return;
        // Scene ids are attached only if a scene_monitor service is registered and the type is a
        // request, impression, click, close, render or video event; the service is cast to
        // ISceneMonitor for this.
        BaseService sceneMonitor = AkSystem.getService("scene_monitor");
        if (sceneMonitor != null) {
            switch (type) {
                case Event.AdRequest:
                case Event.ADLOADFAILED:
                case Event.TorchAdRequest:
                case Event.AD_REQUEST_CANCEL:
                case Event.AdImpi:
                case Event.AdImpiSlide:
                case Event.AdOtherImpi:
                case Event.AdClick:
                case Event.AdClose:
                case Event.VideoImp:
                case Event.VideoStart:
                case Event.VideoPause:
                case Event.VideoContinue:
                case Event.VideoExit:
                case Event.VideoComplete:
                case Event.AdOtherRenderSuccess:
                case Event.AdOtherRenderFailed:
                    safePut(this.params, "sceneids", ((ISceneMonitor) sceneMonitor).getSceneIds());
                    break;
            }
        }
        String url = "https://sdk.adtrack.example/aggregate?type=";
        if (adBean != null) {
            // Impressions add the ad content, index, action type and two timings: reqcosttime is
            // request success minus request start, and discosttime is now minus request success.
            // For example, start 1000, success 1300 and now 2000 give 300 and 700.
            safePut(this.params, "adid", adBean.getAdId());
            switch (type) {
                case Event.AdImpi:
                case Event.AdOtherImpi:
                    safePut(this.params, "adres", adBean.getAdContent());
                    safePut(this.params, "index", adBean.getIndex());
                    safePut(this.params, "clktype", adBean.getActionType());
                    safePut(this.params, "reqcosttime", adBean.getReqSuccessTime() - adBean.getStartReqTime());
                    safePut(this.params, "discosttime", AkTimeUtils.getCurrentTimeMillis() - adBean.getReqSuccessTime());
                    break;
                case Event.AdImpiSlide:
                case Event.AdClick:
                    safePut(this.params, "clktype", adBean.getActionType());
                    break;
                // Video events switch to the video trace address only when an ad bean is present;
                // without one they post to the aggregate address.
                case Event.VideoStart:
                case Event.VideoPause:
                case Event.VideoContinue:
                case Event.VideoExit:
                case Event.VideoComplete:
                    url = "https://sdk.adtrack.example/videotrace?type=";
                    break;
            }
        }

        TrackingLogger logger = TrackingLogger.Holder.INSTANCE;
        // Fields are read back with empty-string defaults only for the debug line. The SDK version
        // joins the two version keys with a dot, giving 5.25.3240 from DeviceInfo's values.
        String appName = params.optString("appname", "");
        String appPkg = params.optString("apppkg", "");
        String appv = params.optString("appv", "");
        String sdkv = params.optString("sdkv", "") + "." + params.optString("sdkcorev", "");
        String agappkey = params.optString("agappkey", "");
        String agspaceid = params.optString("agspaceid", "");
        String adappkey = params.optString("adappkey", "");
        String adspaceid = params.optString("adspaceid", "");
        String plid = params.optString("plid", "");
        String displaytype = params.optString("displaytype", "");
        String errcode = params.optString("errcode", "");
        String errmsg = params.optString("errmsg", "");

        // Request-type events log the full key set, while ad, app-download and video events log a
        // short line with platform, space and display type. Any other type logs nothing but is
        // still posted.
        switch (type) {
            case Event.AdRequest:
            case Event.ADLOADFAILED:
            case Event.TorchAdRequest:
            case Event.AD_REQUEST_CANCEL:
                String message = "ReviewTrackingLog " +
                        "：event ：" + type +
                        "；appname:" + appName +
                        "；apppkg：" + appPkg +
                        "；appv：" + appv +
                        "；sdkVersion：" + sdkv +
                        "；agappkey：" + agappkey +
                        "；agspaceid：" + agspaceid +
                        "；adappkey：" + adappkey +
                        "；adspaceid：" + adspaceid +
                        "；plid：" + plid +
                        "；displaytype：" + displaytype +
                        "；errcode：" + errcode +
                        "；errmsg：" + errmsg;
                AkLogUtils.debug(message);
                break;
            case Event.AdImpi:
            case Event.AdImpiSlide:
            case Event.AdOtherImpi:
            case Event.AdClick:
            case Event.AdClose:
            case Event.APP_DOWNLOAD_BUTTON:
            case Event.APP_DOWNLOAD_START:
            case Event.APP_DOWNLOAD_FINISH:
            case Event.APP_DOWNLOAD_PAUSE:
            case Event.APP_DOWNLOAD_CONTINUE:
            case Event.APP_DOWNLOAD_CANCLE:
            case Event.APP_DOWNLOAD_ERROR:
            case Event.AppInstall:
            case Event.AppActive:
            case Event.AppOpen:
            case Event.AppDeepLinkTry:
            case Event.VideoImp:
            case Event.VideoStart:
            case Event.VideoPause:
            case Event.VideoContinue:
            case Event.VideoExit:
            case Event.VideoComplete:
            case Event.AdOtherRenderSuccess:
            case Event.AdOtherRenderFailed:
                message = "ReviewTrackingLog " +
                        "：event ：" + type +
                        "；plId:" + plid +
                        "；adspaceid：" + adspaceid +
                        "；displaytype：" + displaytype;
                AkLogUtils.debug(message);
                break;
        }

        // The type is appended to the base address as the query value, and the request tag is
        // torch_ plus the type, so type 5 gives torch_5.
        ReportSender.post(url + type, params.toString(), "torch_" + type, new RequestFailureListener());
    }

}
