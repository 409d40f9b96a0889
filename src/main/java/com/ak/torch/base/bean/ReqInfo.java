package com.ak.torch.base.bean;

import com.ak.torch.base.util.AkDeviceUtils;

import org.json.JSONArray;

/**
 * One ad request as it passes from the loader through the strategy to a requester and its
 * adapters. The request id is made once per instance.
 */
public class ReqInfo implements Cloneable {
    private final String reqId = AkDeviceUtils.randomUUID();
    private TorchAdSpace torchAdSpace;
    private int displayType;
    private String loaderId;
    private TestAdInfo testAdInfo;
    private long reqTime;
    private JSONArray testIds;
    private Strategy.PlSpace plSpace;

    public ReqInfo setTorchAdSpaceInfo(TorchAdSpace torchAdSpace) {
        this.torchAdSpace = torchAdSpace;
        return this;
    }

    public TorchAdSpace getTorchAdSpaceInfo() {
        return torchAdSpace;
    }

    public ReqInfo setDisplayType(int displayType) {
        this.displayType = displayType;
        return this;
    }

    public int getDisplayType() {
        return displayType;
    }

    public ReqInfo setLoaderId(String loaderId) {
        this.loaderId = loaderId;
        return this;
    }

    public String getLoaderId() {
        return loaderId;
    }

    public void setTestAdInfo(TestAdInfo testAdInfo) {
        this.testAdInfo = testAdInfo;
    }

    public TestAdInfo getTestAdInfo() {
        return testAdInfo;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public long getReqTime() {
        return reqTime;
    }

    public String getReqId() {
        return reqId;
    }

    public void setTestId(JSONArray testIds) {
        this.testIds = testIds;
    }

    public JSONArray getTestIdArray() {
        return testIds;
    }

    /**
     * The slot's own count when it was set, else the given default.
     */
    public int getAdNum(int defaultNum) {
        int adNum = torchAdSpace == null ? -1 : torchAdSpace.getAdNum();
        return adNum == -1 ? defaultNum : adNum;
    }

    public void setPlSpace(Strategy.PlSpace plSpace) {
        this.plSpace = plSpace;
    }

    public Strategy.PlSpace getPlSpace() {
        return plSpace;
    }

    /**
     * A copy with the same request id, for one strategy space.
     */
    public ReqInfo copy() {
        try {
            return (ReqInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The ad source of this request is the strategy space it was sent to.
     */
    public Strategy.PlSpace getAdSourceInfo() {
        return plSpace;
    }
}
