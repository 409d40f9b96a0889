/*
 * Converts an ad between its server JSON form and the AdInfo model, in both directions. Each
 * private sync helper handles one section and takes a direction flag: 1 reads JSON into newly
 * created AdInfo parts, 2 writes existing AdInfo parts into a JSON object the caller has already
 * attached, and any other value does nothing. fromJson runs the helpers in read mode. It throws
 * JSONException when the action, its path or ad_info is missing, or when the creative lacks enough
 * images or a size. toJson runs them in write mode to rebuild the same keys.
 */
package com.qihoo.ak.ad.parser;

import android.text.TextUtils;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.model.MiniProgramInfo;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdJsonParser {

    /**
     * Returns null for null input. Otherwise it either returns a fully populated AdInfo or throws,
     * so a caller never receives a partly filled object.
     */
    public static AdInfo fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        AdInfo adInfo = new AdInfo();

        // 广告点击操作相关信息
        JSONObject actionObject = jsonObject.optJSONObject("action");
        // The action section is required, whereas the mini-program and adt_info sections may be
        // absent.
        if (actionObject == null) {
            throw new JSONException("no action");
        }
        syncAction(adInfo, actionObject, 1);

        // 控制调起目标微信小程序相关信息
        JSONObject miniProgramObject = jsonObject.optJSONObject("wxminiprog_info");
        // A missing mini-program section is only logged. syncMiniProgram then reads from an empty
        // object, giving a MiniProgramInfo with an empty id and path.
        if (miniProgramObject == null) {
            Logger.debug("no wxMiniProgram");
        }
        syncMiniProgram(adInfo,miniProgramObject, 1);

        // 广告结构相关信息：标题，描述，图片
        JSONObject adInfoObject = jsonObject.optJSONObject("ad_info");
        if (adInfoObject == null) {
            throw new JSONException("no ad_info");
        }
        syncAdInfo(adInfo, adInfoObject, 1);

        // 广告上报相关信息
        syncTrackers(adInfo, jsonObject, 1);

        // 广告DSP相关信息
        JSONObject adtInfoObject = jsonObject.optJSONObject("adt_info");
        // adt_info is optional; when it is absent the DSP id falls back to -1.
        syncAdtInfo(adInfo, adtInfoObject, 1);

        return adInfo;
    }

    /**
     * Read mode attaches a new AdAppInfo with every field defaulting to an empty string, and
     * throws when path is empty, since path is the only required action field. Write mode expects
     * adInfo.appInfo to be set, and putOpt leaves out any null field.
     */
    private static void syncAction(AdInfo adInfo, JSONObject actionObject, int direction) throws JSONException {
        if (direction == 1) {
            // The null guard lets this run on its own even though fromJson already rejects a
            // missing action.
            if (actionObject == null) {
                actionObject = new JSONObject();
            }
            AdInfo.AdAppInfo appInfo = new AdInfo.AdAppInfo();
            adInfo.appInfo = appInfo;
            appInfo.path = actionObject.optString("path", "");
            if (TextUtils.isEmpty(appInfo.path)) {
                throw new JSONException("no path");
            }
            appInfo.browserPkg = actionObject.optString("browser_pkg", "");
            appInfo.appPkg = actionObject.optString("app_pkg", "");
            appInfo.appName = actionObject.optString("app_name", "");
            appInfo.appMd5 = actionObject.optString("app_md5", "");
            appInfo.appVc = actionObject.optString("app_vc", "");
            appInfo.appVn = actionObject.optString("app_vn", "");
            appInfo.appSize = actionObject.optString("app_size", "");
            appInfo.appPublisher = actionObject.optString("app_publisher", "");
            appInfo.appUserRights = actionObject.optString("app_user_rights", "");
            appInfo.appPrivacyAgreement = actionObject.optString("app_privacy_agreement", "");
            return;
        }

        if (direction == 2) {
            AdInfo.AdAppInfo appInfo = adInfo.appInfo;
            actionObject.putOpt("path", appInfo.path);
            actionObject.putOpt("browser_pkg", appInfo.browserPkg);
            actionObject.putOpt("app_pkg", appInfo.appPkg);
            actionObject.putOpt("app_name", appInfo.appName);
            actionObject.putOpt("app_md5", appInfo.appMd5);
            actionObject.putOpt("app_vc", appInfo.appVc);
            actionObject.putOpt("app_vn", appInfo.appVn);
            actionObject.putOpt("app_size", appInfo.appSize);
            actionObject.putOpt("app_publisher", appInfo.appPublisher);
            actionObject.putOpt("app_user_rights", appInfo.appUserRights);
            actionObject.putOpt("app_privacy_agreement", appInfo.appPrivacyAgreement);
        }
    }

    /**
     * Read mode always creates a MiniProgramInfo, from an empty object if needed, so a parsed ad
     * never has a null miniProgramInfo. Write mode leaves the attached object empty when
     * miniProgramInfo is null, so toJson still emits an empty wxminiprog_info.
     */
    private static void syncMiniProgram(AdInfo adInfo, JSONObject miniProgramObject, int direction) throws JSONException {
        if (direction == 1) {
            if (miniProgramObject == null) {
                miniProgramObject = new JSONObject();
            }
            adInfo.miniProgramInfo = new MiniProgramInfo(miniProgramObject.optString("prog_id", ""),
                    miniProgramObject.optString("path", ""));
            return;
        }

        if (direction == 2) {
            MiniProgramInfo miniProgramInfo = adInfo.miniProgramInfo;
            if (miniProgramInfo == null) {
                return;
            }
            miniProgramObject.putOpt("prog_id", miniProgramInfo.getProgId());
            miniProgramObject.putOpt("path", miniProgramInfo.getPath());
        }
    }

    /**
     * Read mode fills a new AdExtra. Text fields default to empty, width and height to 0, and
     * video size and duration to the string "0". The images are read through syncImages before the
     * check below uses their count.
     */
    private static void syncAdInfo(AdInfo adInfo, JSONObject adInfoObject, int direction) throws JSONException {
        if (direction == 1) {
            if (adInfoObject == null) {
                adInfoObject = new JSONObject();
            }
            AdInfo.AdExtra adExtra = new AdInfo.AdExtra();
            adInfo.extra = adExtra;
            adExtra.icon = adInfoObject.optString("icon", "");
            adExtra.logo = adInfoObject.optString("logo", "");
            adExtra.title = adInfoObject.optString("title", "");
            adExtra.desc = adInfoObject.optString("desc", "");
            adExtra.btnText = adInfoObject.optString("btntext", "");
            adExtra.extText = adInfoObject.optString("ext_text", "");
            adExtra.contentImg = adInfoObject.optString("contentimg", "");
            adExtra.width = adInfoObject.optInt("w", 0);
            adExtra.height = adInfoObject.optInt("h", 0);
            syncImages(adExtra, adInfoObject.optJSONArray("imgs"), 1);
            adExtra.linkedImg = adInfoObject.optString("linkedimg", "");

            adExtra.video = adInfoObject.optString("video", "");
            adExtra.videoMd5 = adInfoObject.optString("video_md5", "");
            adExtra.videoSize = adInfoObject.optString("video_size", "0");
            adExtra.duration = adInfoObject.optString("duration", "0");

            // b_video is true when the video URL is empty.
            boolean b_video = TextUtils.isEmpty(adExtra.video);
            adExtra.images.size();

            // 需要内容图或视频，否则至少三张图；内容图或视频需要宽高
            if (TextUtils.isEmpty(adExtra.contentImg) && b_video) {
                // With neither a content image nor a video, the ad must carry at least three
                // usable images; two images give "no image".
                if (adExtra.images.size() < 3) {
                    throw new JSONException("no image");
                }
            } else {
                // Here a content image or a video exists. A video always needs non-zero width and
                // height. A content image alone also passes with three or more images: w=0 with
                // three images passes, but w=0 with two images throws.
                if (!b_video) {
                    if (adExtra.width == 0 || adExtra.height == 0) {
                        throw new JSONException("no width or height");
                    }
                } else if(adExtra.images.size() < 3 && (adExtra.width == 0 || adExtra.height == 0) ){
                    throw new JSONException("no width or height");
                }
            }
            return;
        }

        if (direction == 2) {
            AdInfo.AdExtra adExtra = adInfo.extra;
            adInfoObject.putOpt("icon", adExtra.icon);
            adInfoObject.putOpt("logo", adExtra.logo);
            adInfoObject.putOpt("title", adExtra.title);
            adInfoObject.putOpt("desc", adExtra.desc);
            adInfoObject.putOpt("btntext", adExtra.btnText);
            adInfoObject.putOpt("ext_text", adExtra.extText);
            adInfoObject.putOpt("contentimg", adExtra.contentImg);
            adInfoObject.putOpt("w", adExtra.width);
            adInfoObject.putOpt("h", adExtra.height);
            adInfoObject.putOpt("linkedimg", adExtra.linkedImg);

            adInfoObject.putOpt("video", adExtra.video);
            adInfoObject.putOpt("video_md5", adExtra.videoMd5);
            adInfoObject.putOpt("video_size", adExtra.videoSize);
            adInfoObject.putOpt("duration", adExtra.duration);

            // syncImages fills this same array instance after it has been attached under imgs.
            JSONArray imageArray = new JSONArray();
            adInfoObject.putOpt("imgs", imageArray);
            syncImages(adExtra, imageArray, 2);
        }
    }

    /**
     * Read mode replaces the image list and keeps only entries with a non-empty url, so the count
     * checked in syncAdInfo covers usable URLs only. For example, urls "x", "" and "y" give two
     * images, and a missing imgs array gives an empty list. Write mode appends one object with a
     * url key per image to the array passed in.
     */
    private static void syncImages(AdInfo.AdExtra adInfo, JSONArray imageArray, int direction) throws JSONException {
        if (direction == 1) {
            if (imageArray == null) {
                imageArray = new JSONArray();
            }

            final List<AdInfo.AdExtra.AdImage> imageList = new ArrayList<>();
            adInfo.images = imageList;
            for (int j = 0; j < imageArray.length(); j++) {
                AdInfo.AdExtra.AdImage adImage = new AdInfo.AdExtra.AdImage();
                adImage.url = imageArray.optJSONObject(j).optString("url", "");
                if (!TextUtils.isEmpty(adImage.url)) {
                    imageList.add(adImage);
                }
            }
            return;
        }

        if (direction == 2) {
            for (AdInfo.AdExtra.AdImage image : adInfo.images) {
                JSONObject imageObject = new JSONObject();
                imageObject.putOpt("url", image.url);
                imageArray.put(imageObject);
            }
        }
    }

    /**
     * Reads only dspid, which defaults to -1 when the key or the whole section is missing. Write
     * mode expects adInfo.dspInfo to be set.
     */
    private static void syncAdtInfo(AdInfo adInfo, JSONObject adtInfoObject, int direction) throws JSONException {
        if (direction == 1) {

            if (adtInfoObject == null) {
                adtInfoObject = new JSONObject();
            }
            AdInfo.AdDspInfo adDspInfo = new AdInfo.AdDspInfo();
            adInfo.dspInfo = adDspInfo;
            adDspInfo.dspId = adtInfoObject.optInt("dspid", -1);

            return;
        }

        if (direction == 2) {
            AdInfo.AdDspInfo adDspInfo = adInfo.dspInfo;
            adtInfoObject.putOpt("dspid", adDspInfo.dspId);
        }
    }

    /**
     * Null input yields an empty object rather than an exception. Each section is created fresh,
     * attached to the root and then filled, so the output uses the keys fromJson reads. Trackers
     * and scalar fields are written directly on the root.
     */
    public static JSONObject toJson(AdInfo adInfo) throws JSONException {
        if (adInfo == null) {
            return new JSONObject();
        }

        JSONObject jsonObject = new JSONObject();
        syncTrackers(adInfo, jsonObject, 2);

        JSONObject actionObject = new JSONObject();
        jsonObject.put("action", actionObject);
        syncAction(adInfo, actionObject, 2);

        JSONObject miniProgramObject = new JSONObject();
        jsonObject .put("wxminiprog_info", miniProgramObject);
        syncMiniProgram(adInfo,miniProgramObject, 2);

        JSONObject adInfoObject = new JSONObject();
        jsonObject.put("ad_info", adInfoObject);
        syncAdInfo(adInfo, adInfoObject, 2);

        JSONObject adtInfoObject = new JSONObject();
        jsonObject .put("adt_info", adtInfoObject);
        syncAdtInfo(adInfo, adtInfoObject, 2);

        return jsonObject;
    }
    /**
     * Unlike the other helpers, this works on the root ad object rather than a nested section.
     * Read mode copies each tracker array as is and leaves the field null when its key is absent.
     * Scalars get defaults: -1 for ecpm and action_type, false for install and activate. Write
     * mode puts the same keys back, and putOpt drops any null tracker array.
     */
    private static void syncTrackers(AdInfo adInfo, JSONObject adInfoObject, int direction) throws JSONException {
        if (direction == 1) {
            adInfo.impTrackers = adInfoObject.optJSONArray("tk_imp");
            adInfo.impSlideTrackers = adInfoObject.optJSONArray("tk_imp_slide");
            adInfo.clickTrackers = adInfoObject.optJSONArray("tk_clk");
            adInfo.adCloseTrackers = adInfoObject.optJSONArray("tk_ad_close");
            adInfo.dpSucTrackers = adInfoObject.optJSONArray("tk_dp_suc");
            adInfo.dpFailTrackers = adInfoObject.optJSONArray("tk_dp_fail");
            adInfo.dlBtnTrackers = adInfoObject.optJSONArray("tk_dl_btn");
            adInfo.dlBeginTrackers = adInfoObject.optJSONArray("tk_dl_begin");
            adInfo.dlDoneTrackers = adInfoObject.optJSONArray("tk_dl_done");
            adInfo.actTrackers = adInfoObject.optJSONArray("tk_act");
            adInfo.openTrackers = adInfoObject.optJSONArray("tk_open");

            adInfo.h5StartTrackers = adInfoObject.optJSONArray("tk_h5_start");
            adInfo.h5SucTrackers = adInfoObject.optJSONArray("tk_h5_suc");
            adInfo.h5FailTrackers = adInfoObject.optJSONArray("tk_h5_fail");
            adInfo.h5ActTrackers = adInfoObject.optJSONArray("tk_h5_act");
            adInfo.videoStartTrackers = adInfoObject.optJSONArray("tk_v_start");
            adInfo.videoPauseTrackers = adInfoObject.optJSONArray("tk_v_pause");
            adInfo.videoContiTrackers = adInfoObject.optJSONArray("tk_v_conti");
            adInfo.videoExitTrackers = adInfoObject.optJSONArray("tk_v_exit");
            adInfo.videoCompTrackers = adInfoObject.optJSONArray("tk_v_comp");
            adInfo.videoImpTrackers = adInfoObject.optJSONArray("tk_v_imp");

            adInfo.install = adInfoObject.optBoolean("install", false);
            adInfo.insTrackers = adInfoObject.optJSONArray("tk_ins");

            adInfo.adSpaceId = adInfoObject.optString("adspaceid", "");
            adInfo.adId = adInfoObject.optString("adid", "");
            // A missing valid_date falls back to DateFormatter.format with a year-month-day
            // pattern instead of staying empty.
            adInfo.validDate = adInfoObject.optString("valid_date", DateFormatter.format("yyyy-MM-dd"));
            adInfo.ecpm = adInfoObject.optInt("ecpm", -1);
            adInfo.deepLink = adInfoObject.optString("deep_link", "");
            adInfo.shopDirectLd = adInfoObject.optString("shop_direct_ld","");
            adInfo.actionType = adInfoObject.optInt("action_type", -1);
            adInfo.activate = adInfoObject.optBoolean("activate", false);
            return;
        }

        if (direction == 2) {
            adInfoObject.putOpt("tk_imp", adInfo.impTrackers);
            adInfoObject.putOpt("tk_imp_slide", adInfo.impSlideTrackers);
            adInfoObject.putOpt("tk_clk", adInfo.clickTrackers);
            adInfoObject.putOpt("tk_ad_close", adInfo.adCloseTrackers);
            adInfoObject.putOpt("tk_dp_suc", adInfo.dpSucTrackers);
            adInfoObject.putOpt("tk_dp_fail", adInfo.dpFailTrackers);
            adInfoObject.putOpt("tk_dl_btn", adInfo.dlBtnTrackers);
            adInfoObject.putOpt("tk_dl_begin", adInfo.dlBeginTrackers);
            adInfoObject.putOpt("tk_dl_done", adInfo.dlDoneTrackers);
            adInfoObject.putOpt("tk_ins", adInfo.insTrackers);
            adInfoObject.putOpt("tk_act", adInfo.actTrackers);
            adInfoObject.putOpt("tk_open", adInfo.openTrackers);

            adInfoObject.putOpt("tk_h5_start", adInfo.h5StartTrackers);
            adInfoObject.putOpt("tk_h5_suc", adInfo.h5SucTrackers);
            adInfoObject.putOpt("tk_h5_fail", adInfo.h5FailTrackers);
            adInfoObject.putOpt("tk_h5_act", adInfo.h5ActTrackers);
            adInfoObject.putOpt("tk_v_start", adInfo.videoStartTrackers);
            adInfoObject.putOpt("tk_v_pause", adInfo.videoPauseTrackers);
            adInfoObject.putOpt("tk_v_conti", adInfo.videoContiTrackers);
            adInfoObject.putOpt("tk_v_exit", adInfo.videoExitTrackers);
            adInfoObject.putOpt("tk_v_comp", adInfo.videoCompTrackers);
            adInfoObject.putOpt("tk_v_imp", adInfo.videoImpTrackers);

            adInfoObject.putOpt("install", adInfo.install);

            adInfoObject.putOpt("adspaceid", adInfo.adSpaceId);
            adInfoObject.putOpt("adid", adInfo.adId);
            adInfoObject.putOpt("valid_date", adInfo.validDate);
            adInfoObject.putOpt("ecpm", adInfo.ecpm);
            adInfoObject.putOpt("deep_link", adInfo.deepLink);
            adInfoObject.putOpt("shop_direct_ld", adInfo.shopDirectLd);
            adInfoObject.putOpt("action_type", adInfo.actionType);
            adInfoObject.putOpt("activate", adInfo.activate);
        }
    }
}
