package com.qihoo.ak.view.express;

import android.app.Activity;
import android.view.View;

/**
 * Express template of a small-image ad (show type 11): a banner-high image.
 */
public final class BannerAdView extends TemplateView {
    public BannerAdView(Activity activity) {
        super(activity);
    }

    @Override
    View media() {
        return image(adInfo.extra.contentImg, 80);
    }
}
