package com.qihoo.ak.ad.type;

/**
 * 广告类型
 */
public enum AdType {

    /**
     * 开屏广告
     */
    SPLASH("splashAd", 7),

    /**
     * 联动开屏广告
     */
    SPLASH_LINKED("splashAd", -1),

    /**
     * 原生广告
     */
    UNIFIED("unified", 3),

    /**
     * 激励广告
     */
    REWARD("reward", 8),

    /**
     * 插屏广告
     */
    INTERSTITIAL("interstitial", 3),

    /**
     * 模板广告
     */
    EXPRESS("express", 3);

    /**
     * 标签
     */
    private String label;

    /**
     * The ad type the request sends ("adtype"). SPLASH_LINKED uses -1 and shares the "splashAd"
     * label with SPLASH.
     */
    private int typeCode;

    /**
     * 构造方法
     *
     * @param label    标签
     * @param typeCode 请求的广告类型
     */
    AdType(String label, int typeCode) {
        this.label = label;
        this.typeCode = typeCode;
    }

    /**
     * Returns a new array, so callers may sort or change it freely.
     */
    public static AdType[] copyValues() {
        return values().clone();
    }

    public final int getTypeCode() {
        return typeCode;
    }

}
