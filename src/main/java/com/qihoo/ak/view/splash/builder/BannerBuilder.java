package com.qihoo.ak.view.splash.builder;

/**
 * The strip under the splash: the ad's label and its slogan.
 */
public interface BannerBuilder {
    BannerBuilder setLabel(String label);

    BannerBuilder setDesc(String desc);
}
