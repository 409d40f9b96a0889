package com.ak.torch.base.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The mediation strategy of one slot, as the strategy server sends it: its ad-source spaces,
 * grouped by position.
 */
public class Strategy {
    public JSONArray testid;
    public int time_out;
    public int finishSign;
    public int validityPeriod;
    public long saveTime;
    public ArrayList<PlSpace> spaces;

    public int getTimeOut() {
        return time_out;
    }

    /**
     * One ad source's space within the strategy. It also answers for the ad source of a request.
     */
    public static class PlSpace {
        public int plId;
        public String appkey;
        public String plSpaceId;
        public int nonRealtime;
        public int ecpm;
        public int adcount;
        public JSONObject ext;
        public int template;
        public int dp_open;
        public double discount;
        public int zjs_num;
        public int position;
        public int finish_sign;
        public int start_time;
        public String sourceJson;
        public JSONObject eCpmLevels;
        public boolean serial;

        public int getAdSourceId() {
            return plId;
        }

        public String getAdSourceAppKey() {
            return appkey;
        }

        public String getAdSourceSpaceId() {
            return plSpaceId;
        }

        public String getSourceJson() {
            return sourceJson;
        }
    }
}
