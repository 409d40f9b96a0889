package com.qihoo.ak.video.media;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qihoo.ak.core.AppContext;

/**
 * The player's icons, plain placeholders the app ships among its drawables (looked up by name in
 * the app's package): the action button's blue background; sound on green, off grey; the centre
 * "Play" and the "Pause" icon; the sound switch of the feed player grey "Off" or yellow "On".
 */
public final class PlayerIcons {
    public static Drawable buttonBackground = icon("ak_player_button");
    public static Drawable soundOnIcon = icon("ak_player_sound_on");
    public static Drawable soundOffIcon = icon("ak_player_sound_off");
    public static Drawable centerDrawable = icon("ak_player_center");
    public static Drawable playDrawable = icon("ak_player_play");
    public static Drawable lockNormalDrawable = icon("ak_player_lock_normal");
    public static Drawable lockSelectedDrawable = icon("ak_player_lock_selected");

    private static Drawable icon(String name) {
        Context context = AppContext.getContext();
        return context.getResources().getDrawable(
                context.getResources().getIdentifier(name, "drawable", context.getPackageName()), null);
    }
}
