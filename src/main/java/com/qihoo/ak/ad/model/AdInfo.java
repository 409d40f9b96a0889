package com.qihoo.ak.ad.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the ad server sends it. AdJsonParser is its only writer; each field carries the name
 * the parser gives it, with the JSON key in the comment.
 */
public class AdInfo {
    public AdAppInfo appInfo;
    public AdExtra extra;
    public AdDspInfo dspInfo;
    public MiniProgramInfo miniProgramInfo;

    // tk_imp, tk_imp_slide, tk_clk, tk_ad_close
    public JSONArray impTrackers, impSlideTrackers, clickTrackers, adCloseTrackers;
    // tk_dp_suc, tk_dp_fail: deep link opened or not
    public JSONArray dpSucTrackers, dpFailTrackers;
    // tk_dl_btn, tk_dl_begin, tk_dl_done, tk_ins, tk_act, tk_open
    public JSONArray dlBtnTrackers, dlBeginTrackers, dlDoneTrackers, insTrackers, actTrackers, openTrackers;
    // tk_h5_start, tk_h5_suc, tk_h5_fail, tk_h5_act: the in-app landing page
    public JSONArray h5StartTrackers, h5SucTrackers, h5FailTrackers, h5ActTrackers;
    // tk_v_start, tk_v_pause, tk_v_conti, tk_v_exit, tk_v_comp, tk_v_imp
    public JSONArray videoStartTrackers, videoPauseTrackers, videoContiTrackers, videoExitTrackers,
            videoCompTrackers, videoImpTrackers;

    public boolean install, activate;
    // adspaceid, adid, valid_date, deep_link, shop_direct_ld
    public String adSpaceId, adId, validDate, deepLink, shopDirectLd;
    // ecpm, action_type (0 page in the app, 1 download, 2 link opened in a package)
    public int ecpm, actionType;

    /**
     * "action": where a click leads. path is the landing page or download URL.
     */
    public static class AdAppInfo {
        public String path, browserPkg, appPkg, appName, appMd5, appVc, appVn, appSize, appPublisher,
                appUserRights, appPrivacyAgreement;
        /**
         * Directory of the app download; empty puts it under its package name.
         */
        public String downloadDir = "";
    }

    /**
     * "ad_info": what the ad shows. extText (ext_text) is the ad source's name.
     */
    public static class AdExtra {
        public String icon, logo, title, desc, btnText, extText, contentImg, linkedImg, video, videoMd5,
                videoSize, duration;
        // w, h: size of the content image or video
        public int width, height;
        // imgs
        public List<AdImage> images = new ArrayList<>();

        public static class AdImage {
            public String url;
            public String packageName;
        }
    }

    /**
     * "adt_info".
     */
    public static class AdDspInfo {
        public int dspId;
    }
}
