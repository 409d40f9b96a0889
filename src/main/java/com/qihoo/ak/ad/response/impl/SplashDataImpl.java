/*
 * Wraps one loaded splash AdInfo and shows it through SplashAdBuilder, either as a standalone
 * screen from an Activity or inside a host ViewGroup. Both show paths set up the builder the same
 * way. The banner gets the ad's extra title and desc, the content gets the shared event and video
 * relays with muted video, and the countdown gets the event relay. The relays keep a reference to
 * this object and read splashListener at each callback, so a listener set after show still
 * receives later events.
 */
package com.qihoo.ak.ad.response.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.qihoo.ak.ad.listener.SplashAdListener;
import com.qihoo.ak.ad.listener.SplashEventListener;
import com.qihoo.ak.ad.listener.SplashVideoListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.response.SplashData;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.view.splash.SplashAdBuilder;

public final class SplashDataImpl implements SplashData {

    /**
     * Both relays are built during field initialization with a reference to this instance. They
     * only store it, and read adData and splashListener later when callbacks arrive.
     */
    private final SplashEventListener eventListener = new SplashEventRelay(this);
    private final SplashVideoListener videoListener = new SplashVideoRelay(this);
    /**
     * Package-private so the relays can read it. It stays null until setSplashListener is called,
     * and until then failures and events are not passed to the host.
     */
    SplashAdListener splashListener;
    final AdInfo adData;

    public SplashDataImpl(AdInfo adData) {
        this.adData = adData;
    }

    @Override
    public int getActionType() {
        return AdInfoUtils.getActionType(adData);
    }

    @Override
    public int getShowType() {
        return AdInfoUtils.getShowType(adData);
    }

    @Override
    public int getEcpm() {
        return adData.ecpm;
    }

    @Override
    public String getAkSourceName() {
        return adData.extra.extText;
    }

    @Override
    public String getLogo() {
        return adData.extra.logo;
    }

    @Override
    public void show(Activity activity) {
        // A null activity is reported as SPLASH_NO_ACTIVITY through onRequestFailed only when a
        // listener is set. Otherwise the call returns quietly without showing anything.
        if (activity == null) {
            if (splashListener != null) {
                AdErrorCode code = AdErrorCode.SPLASH_NO_ACTIVITY;
                splashListener.onRequestFailed(code.getCode(), code.getMessage());
            }
            return;
        }
        SplashAdBuilder builder = SplashAdBuilder.create(activity);
        builder.setAdData(adData);
        builder.setEventListener(eventListener);
        builder.getBannerBuilder()
                .setLabel(adData.extra.title)
                .setDesc(adData.extra.desc);
        builder.getContentManager()
                .setAdData(adData)
                .setEventListener(eventListener)
                .setVideoListener(videoListener)
                .setVideoOption(AkVideoOption.builder().setSound(false).build());
        builder.getCountdownController()
                .setEventListener(eventListener);
        // No parent is set on this path, unlike the ViewGroup overload.
        builder.show();
    }

    @Override
    public void show(ViewGroup adContainer) {
        if (adContainer == null) {
            if (splashListener != null) {
                AdErrorCode code = AdErrorCode.SPLASH_NO_VIEW_GROUP;
                splashListener.onRequestFailed(code.getCode(), code.getMessage());
            }
            return;
        }
        // The builder is created from the container's context, and setParent below attaches the ad
        // to that container before show.
        SplashAdBuilder builder = SplashAdBuilder.create(adContainer.getContext());
        builder.setAdData(adData);
        builder.setEventListener(eventListener);
        builder.getBannerBuilder()
                .setLabel(adData.extra.title)
                .setDesc(adData.extra.desc);
        builder.getContentManager()
                .setAdData(adData)
                .setEventListener(eventListener)
                .setVideoListener(videoListener)
                .setVideoOption(AkVideoOption.builder().setSound(false).build());
        builder.getCountdownController()
                .setEventListener(eventListener);
        builder.setParent(adContainer)
                .show();
    }

    public void setSplashListener(SplashAdListener splashListener) {
        this.splashListener = splashListener;
    }
}
