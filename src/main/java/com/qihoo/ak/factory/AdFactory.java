/*
 * Maps an AdType to a new ad implementation bound to the given ad unit ID. Every constructor
 * except the double-hop splash one also receives the type's code. The caller chooses the return
 * type, so the result must be assigned to a type that the chosen implementation fits.
 */
package com.qihoo.ak.factory;

import com.qihoo.ak.ad.ad.impl.ExpressAdImpl;
import com.qihoo.ak.ad.ad.impl.InterstitialAdImpl;
import com.qihoo.ak.ad.ad.impl.RewardAdImpl;
import com.qihoo.ak.ad.ad.impl.SplashAdImpl;
import com.qihoo.ak.ad.ad.impl.SplashLinkedAdImpl;
import com.qihoo.ak.ad.ad.impl.UnifiedAdImpl;
import com.qihoo.ak.ad.type.AdType;

/**
 * 广告工厂。
 */
public final class AdFactory {

    /**
     * 按广告类型创建广告实例。
     *
     * @param type     广告类型
     * @param adUnitId 广告位ID
     * @return 广告实例，类型不支持时返回 null
     */
    public static <T> T createAd(AdType type, String adUnitId) {
        Object result = null;
        // A null type throws NullPointerException here, because switching on an enum reads its
        // ordinal. A constant not listed below reaches default and yields null.
        switch (type) {
            case SPLASH: {
                result = new SplashAdImpl(adUnitId, type.getTypeCode());
                break;
            }
            //双跳开屏
            case SPLASH_LINKED: {
                // SPLASH_LINKED is the only type built without type.getTypeCode().
                result = new SplashLinkedAdImpl(adUnitId);
                break;
            }
            //信息流
            case UNIFIED: {
                result = new UnifiedAdImpl(adUnitId, type.getTypeCode());
                break;
            }
            //激励视频
            case REWARD: {
                result = new RewardAdImpl(adUnitId, type.getTypeCode());
                break;
            }
            //模板
            case EXPRESS: {
                result = new ExpressAdImpl(adUnitId, type.getTypeCode());
                break;
            }
            //插屏广告
            case INTERSTITIAL: {
                result = new InterstitialAdImpl(adUnitId, type.getTypeCode());
                break;
            }
            default: {
                break;
            }
        }
        // This cast is unchecked, so a mismatch surfaces as ClassCastException where the caller
        // assigns the result, not here.
        return (T) result;
    }
}
