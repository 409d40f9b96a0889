package com.qihoo.ak.report;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.utils.AdInfoUtils;

import org.json.JSONArray;

/**
 * Reports what happens to an ad to the trackers the ad server gave for it (the tk_* lists). A null
 * ad reports nothing.
 */
public final class AdEventReporter {

    private static void report(int eventId, JSONArray trackers) {
        EventBuilder.create(eventId).with(EventFactory.build(AdInfoUtils.jsonArrayToList(trackers))).report();
    }

    /**
     * Only the first show of an ad counts as its impression.
     */
    public static void reportShow(AdInfo adInfo, boolean firstShow) {
        if (firstShow && adInfo != null) {
            report(1, adInfo.impTrackers);
        }
    }

    /**
     * x and y: where the click went down in the ad's view, -999 when unknown.
     */
    public static void reportClick(AdInfo adInfo, int x, int y) {
        if (adInfo != null) {
            report(2, adInfo.clickTrackers);
        }
    }

    public static void reportClick(AdInfo adInfo) {
        reportClick(adInfo, -999, -999);
    }

    public static void reportClose(AdInfo adInfo) {
        if (adInfo != null) {
            report(3, adInfo.adCloseTrackers);
        }
    }

    /**
     * A skipped ad is closed.
     */
    public static void reportSkip(AdInfo adInfo) {
        reportClose(adInfo);
    }

    public static void reportDownloadConfirm(AdInfo adInfo) {
        if (adInfo != null) {
            report(4, adInfo.dlBtnTrackers);
        }
    }

    /**
     * The ad server gives no tracker for a cancelled download dialog; nothing is sent.
     */
    public static void reportDownloadCancel(AdInfo adInfo) {
    }

    /**
     * Whether the ad's deep link opened its app.
     */
    public static void reportDeepLink(AdInfo adInfo, boolean opened) {
        if (adInfo != null) {
            report(11, opened ? adInfo.dpSucTrackers : adInfo.dpFailTrackers);
        }
    }

    /**
     * The app download started, finished or was installed: status 1, 5 or 8 (AkDownloadStatus).
     */
    public static void reportDownload(AdInfo adInfo, int status) {
        if (adInfo != null) {
            report(12, status == 1 ? adInfo.dlBeginTrackers : status == 5 ? adInfo.dlDoneTrackers : adInfo.insTrackers);
        }
    }

    public static void reportAppLaunched(AdInfo adInfo) {
        if (adInfo != null) {
            report(5, adInfo.openTrackers);
        }
    }

    public static void reportVideoStart(AdInfo adInfo) {
        if (adInfo != null) {
            report(6, adInfo.videoStartTrackers);
        }
    }

    public static void reportVideoPause(AdInfo adInfo) {
        if (adInfo != null) {
            report(7, adInfo.videoPauseTrackers);
        }
    }

    public static void reportVideoContinue(AdInfo adInfo) {
        if (adInfo != null) {
            report(8, adInfo.videoContiTrackers);
        }
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        if (adInfo != null) {
            report(9, adInfo.videoCompTrackers);
        }
    }

    /**
     * A video that fails stops there: its exit trackers are told.
     */
    public static void reportVideoError(AdInfo adInfo) {
        if (adInfo != null) {
            report(10, adInfo.videoExitTrackers);
        }
    }
}
