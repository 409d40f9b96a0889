/*
 * Builds the media row of the image-group template; the shared template layout places it under the
 * title.
 */
package com.qihoo.ak.view.express;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.utils.DimensUtils;

/**
 * Express template of an image-group ad (show type 12): its first three images side by side.
 */
public final class InterstitialAdView extends TemplateView {
    public InterstitialAdView(Activity activity) {
        super(activity);
    }

    @Override
    View media() {
        LinearLayout row = new LinearLayout(getContext());
        // Stops at three images or at the list's end; an empty list leaves an empty row.
        for (int i = 0; i < 3 && i < adInfo.extra.images.size(); i++) {
            AdInfo.AdExtra.AdImage image = adInfo.extra.images.get(i);
            ImageView view = image(image.url, 90);
            // These params replace the ones image() set: zero width with weight 1 splits the row
            // equally, so two images get a half each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DimensUtils.dp(90), 1f);
            params.setMargins(DimensUtils.dp(2), 0, DimensUtils.dp(2), 0);
            row.addView(view, params);
        }
        return row;
    }
}
