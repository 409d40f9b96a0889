package com.qihoo.ak.video.media;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The player's icons, as plain shapes: green for sound on and play, grey for sound off, white
 * for the centre play hint, the lock in grey or yellow by its state.
 */
public final class PlayerIcons {
    public static Drawable buttonBackground = shape(Color.parseColor("#FF3D7DFF"), GradientDrawable.RECTANGLE);
    public static Drawable soundOnIcon = shape(Color.GREEN, GradientDrawable.OVAL);
    public static Drawable soundOffIcon = shape(Color.GRAY, GradientDrawable.OVAL);
    public static Drawable centerDrawable = shape(Color.WHITE, GradientDrawable.OVAL);
    public static Drawable playDrawable = shape(Color.GREEN, GradientDrawable.RECTANGLE);
    public static Drawable lockNormalDrawable = shape(Color.GRAY, GradientDrawable.RECTANGLE);
    public static Drawable lockSelectedDrawable = shape(Color.YELLOW, GradientDrawable.RECTANGLE);

    private static Drawable shape(int color, int kind) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(kind);
        drawable.setColor(color);
        drawable.setCornerRadius(kind == GradientDrawable.RECTANGLE ? 8f : 0f);
        return drawable;
    }
}
