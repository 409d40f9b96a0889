package com.evnotix.wxy.ui.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangles for backgrounds.
 */
public class MyShape {

    /** In the app's background colour (white, or dark in night mode). */
    public static Drawable setMyShape(Activity activity, int radiusDp) {
        return setMyShape(activity, radiusDp, ColorsUtil.getAppBgWhiteOrBlackColor(activity));
    }

    public static Drawable setMyShape(Activity activity, int radiusDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ImageUtil.dp2px(activity, radiusDp));
        drawable.setColor(color);
        return drawable;
    }
}
