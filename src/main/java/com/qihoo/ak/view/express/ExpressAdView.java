package com.qihoo.ak.view.express;

import android.app.Activity;
import android.view.View;

/**
 * Express template of a large-image ad (show type 10).
 */
public final class ExpressAdView extends TemplateView {
    public ExpressAdView(Activity activity) {
        super(activity);
    }

    @Override
    View media() {
        return image(adInfo.extra.contentImg, 0);
    }
}
