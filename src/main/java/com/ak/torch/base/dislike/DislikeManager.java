/*
 * Records, per ad placement, when a user dismissed an ad, and answers whether a new ad should be
 * blocked for three days afterward. adClose turns a close reason into a timestamp. It writes that
 * timestamp under one of four key kinds in the placement's own cached store. isDisliked reads the
 * same keys back through checkDislikeTime, which treats a key as active until 72 hours after its
 * stamp. getConf opens stores lazily and keeps them in mConfs, so writes and reads for one
 * placement share one Conf object.
 */
package com.ak.torch.base.dislike;

import android.text.TextUtils;

import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.io.KeyValueCache;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.util.AkTimeUtils;
import com.ak.torch.base.util.Singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * 当用户选择不喜欢此广告，暂时不再拉取对应广告位、相同产品、相同行业以及所有下载类广告三天
 */
public class DislikeManager {

    /**
     * Holds one Conf per placement id, created on first use; entries are never removed.
     */
    private Map<String, Conf> mConfs = new HashMap<>();
    private static final String KEY_PL_ALL_SWITCH = "pl_all_switch";
    private static final String KEY_PL_SWITCH = "pl_switch_";
    private static final String KEY_SPACE_DOWN = "down"; //是否是下载类广告
    private static final String KEY_SPACE_ADID = "adid_";
    /**
     * 1000 × 60 × 60 × 72 = 259,200,000 ms.
     */
    private static final Long DEF_DISLIKE_TIME = 1000L * 60L * 60L * 72L; //默认3天
    private static final Singleton<DislikeManager> INSTANCE = new Singleton<DislikeManager>() {
        @Override
        protected DislikeManager create() {
            return new DislikeManager();
        }
    };

    DislikeManager() {
    }

    public static DislikeManager get() {
        return INSTANCE.get();
    }

    class Conf extends KeyValueCache {
        public Conf(String dir, String fileName) {
            super(dir, fileName);
        }
    }

    /**
     * 获取字段存储本地
     */
    private Conf getConf(String plId) {
        // A placement id "p1" gets a store with file name "dislike_p1" in the shared config
        // directory.
        if (!mConfs.containsKey(plId)) {
            mConfs.put(plId, new Conf(SDKPath.getShraedConfigDir(), "dislike_" + plId));
        }
        return mConfs.get(plId);
    }

    /**
     * 单adid不喜欢点击事件
     */
    private void putAdidDislike(String plId, String adid) {
        Conf cache = getConf(plId);
        // The key carries the ad id, so ad "a9" is stored as "adid_a9" and each ad keeps its own
        // timestamp.
        cache.putLong(KEY_SPACE_ADID + adid, AkTimeUtils.getCurrentTimeMillis());
        cache.commit();
    }

    /**
     * 不再拉取该广告位
     */
    private void putAllPlDislike(String plId) {
        Conf cache = getConf(plId);
        cache.putLong(KEY_PL_ALL_SWITCH, AkTimeUtils.getCurrentTimeMillis());
        cache.commit();
    }

    /**
     * 下载类广告不再拉取
     */
    private void putDownloadDislike(String plId) {
        Conf cache = getConf(plId);
        cache.putLong(KEY_SPACE_DOWN, AkTimeUtils.getCurrentTimeMillis());
        cache.commit();
    }

    /**
     * pl + indstry 不再拉取指定广告位指定行业
     */
    private void putIndustryDislike(String plId, int indstry) {
        // Industry dislikes reuse putPlDislike, so both methods write the same entry.
        putPlDislike(plId, indstry);
    }

    /**
     * pl + indstry 不再拉取指定广告位指定行业
     */
    private void putPlDislike(String plId, int indstry) {
        Conf cache = getConf(plId);
        // Industry 5 is stored as "pl_switch_5".
        cache.putLong(KEY_PL_SWITCH + indstry, AkTimeUtils.getCurrentTimeMillis());
        cache.commit();
    }

    /**
     * 默认3天
     */
    private boolean checkDislikeTime(Conf conf, String key) {
        try {
            // A key never written reads as 0, so after is 259,200,000 and far below now: absent
            // keys count as expired. Example: stamped at T and checked at T + 1 h, the test T + 72
            // h < T + 1 h is false, so the ad stays blocked.
            long after = conf.optLong(key, 0L) + DEF_DISLIKE_TIME;
            long now = AkTimeUtils.getCurrentTimeMillis();
            return after < now;
        } catch (Throwable e) {
            AkLogUtils.debug(e);
        }
        // Any failure while reading the store counts as expired, so the ad is not blocked.
        return true;
    }

    /**
     * 是否屏蔽广告
     *
     * @return 返回TRUE屏蔽广告
     */
    public boolean isDisliked(String adid, int indstry, String plId, int downloadType) {
        // Checks run from broadest to narrowest and stop at the first active stamp: whole
        // placement, industry, download, then single ad.
        Conf conf = getConf(plId);
        if (!checkDislikeTime(conf, KEY_PL_ALL_SWITCH)) {
            AkLogUtils.debug("dislike level pl all");
            return true;
        } else if (!checkDislikeTime(conf, KEY_PL_SWITCH + indstry)) {
            //行业不喜欢
            AkLogUtils.debug("dislike level pl(Industry)");
            return true;
        } else if (indstry != 1 && downloadType == 1 && !checkDislikeTime(conf, KEY_SPACE_DOWN)) {
            AkLogUtils.debug("dislike level download");
            return true;
        } else if (!TextUtils.isEmpty(adid) && !checkDislikeTime(conf, KEY_SPACE_ADID + adid)) {
            //广告不喜欢
            AkLogUtils.debug("dislike level adid");
            return true;
        }
        return false;
    }

    /**
     * @param closeType  关闭原因 1:单广告不喜欢；2:行业不喜欢；3:下载类广告不喜欢；4:整个广告位不喜欢
     * @param adid       广告id
     * @param indstry    行业
     * @param plid       广告位
     */
    public void adClose(int closeType, String adid, int indstry, String plid) {
        // Reason 4 is recorded before the industry test, so it applies even to industry 1.
        if (closeType == 4) {
            putAllPlDislike(plid);
            return;
        }
        // For industry 1, reasons 1 to 3 return without writing anything.
        if (indstry == 1)
            return;
        // Any reason other than 1 to 4 writes nothing.
        switch (closeType) {
            case 1:
                //单广告不喜欢
                putAdidDislike(plid, adid);
                break;
            case 2:
                //行业不喜欢
                putIndustryDislike(plid, indstry);
                break;
            case 3:
                //下载类广告不喜欢
                putDownloadDislike(plid);
                break;
        }
    }
}
