/*
 * Builds and carries the tracking record of one delivered ad. buildTkBean copies the slot id, the
 * ad source's space id, app key and id, the display type and the request id out of a ReqInfo, then
 * adds the request start time and test ids. Ecpm and ad content are set later through setters,
 * while every other field is fixed at construction.
 */
package com.ak.torch.base.bean;

import com.ak.torch.base.util.AkTimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tracking record of one delivered ad, behind every mark sent for it.
 */
public class TkBean {
    private final String torchSpaceId;
    private final String adSpaceId;
    private final String appKey;
    private final int platformId;
    private final int displayType;
    private final String reqId;
    private final int index;
    private final String key;
    private final int actionType;
    /**
     * Taken when the bean is created, so it marks when the answer became this record; startReqTime
     * holds when the request began.
     */
    private final long reqSuccessTime = AkTimeUtils.getCurrentTimeMillis();
    private long startReqTime;
    private JSONArray testIds;
    private int ecpm;
    private JSONObject adContent;

    public TkBean(String torchSpaceId, String adSpaceId, String appKey, int platformId, int displayType,
                  String reqId, int index, String key, int actionType) {
        this.torchSpaceId = torchSpaceId;
        this.adSpaceId = adSpaceId;
        this.appKey = appKey;
        this.platformId = platformId;
        this.displayType = displayType;
        this.reqId = reqId;
        this.index = index;
        this.key = key;
        this.actionType = actionType;
    }

    /**
     * Built when an ad source's answer becomes an adapter. Throws when the request has no slot or
     * ad source yet.
     */
    public static TkBean buildTkBean(ReqInfo reqInfo, int actionType, int index) {
        Strategy.PlSpace space = reqInfo.getAdSourceInfo();
        // The key joins request id, ad source id and index, so each ad of one request gets its own
        // key: request id "r1", plId 7 and index 2 give "r1_7_2".
        TkBean bean = new TkBean(reqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId(), space.plSpaceId,
                space.appkey, space.plId, reqInfo.getDisplayType(), reqInfo.getReqId(), index,
                reqInfo.getReqId() + "_" + space.plId + "_" + index, actionType);
        // Not a constructor argument, so a bean built directly through the constructor keeps 0
        // here and null test ids.
        bean.startReqTime = reqInfo.getReqTime();
        bean.testIds = reqInfo.getTestIdArray();
        return bean;
    }

    public String getKey() {
        return key;
    }

    /**
     * An ad is known by its key.
     */
    public String getAdId() {
        return key;
    }

    public String getTorchSpaceId() {
        return torchSpaceId;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getReqId() {
        return reqId;
    }

    public int getIndex() {
        return index;
    }

    public int getActionType() {
        return actionType;
    }

    public JSONArray getTestIdArry() {
        return testIds;
    }

    public long getStartReqTime() {
        return startReqTime;
    }

    public long getReqSuccessTime() {
        return reqSuccessTime;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public JSONObject getAdContent() {
        return adContent;
    }

    public void setAdContent(JSONObject adContent) {
        this.adContent = adContent;
    }
}
