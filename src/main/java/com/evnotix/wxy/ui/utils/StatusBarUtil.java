/*
 * Static helpers that set up the status bar and navigation bar through ImmersionBar; each one
 * builds a chain on the given activity and applies it with init(). Several of them invert the
 * requested dark-font flag when the app is in dark mode, so callers pass the light-mode choice and
 * the helper flips it.
 */
package com.evnotix.wxy.ui.utils;

import android.app.Activity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evnotix.wxy.R;
import com.evnotix.wxy.utils.SystemUtil;

public class StatusBarUtil {
    /**
     * 透明状态栏，暗色模式下字体深浅取反
     *
     * @param activity
     * @param dark
     */
    public static void setStatusStoreColor(Activity activity, boolean dark) {
        // In dark mode the flag is inverted, so dark=true gives light text on the transparent bar.
        boolean isDark = SystemUtil.isAppDarkMode(activity);
        if (isDark) {
            dark = !dark;
        }

        ImmersionBar.with(activity)
                .transparentStatusBar()
                .statusBarDarkFont(dark)//深色字体
                .statusBarColor(R.color.transparent)
                .init();
    }

    /**
     * 设置是否要全屏
     *
     * @param activity
     * @param isFull   0:正常显示，其他：隐藏状态栏和导航栏
     */
    public static void setFullScreen(Activity activity, int isFull) {

        // 0 shows both the status bar and the navigation bar again; any other value hides both.
        if (isFull == 0) {
            ImmersionBar.with(activity).hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
        } else {
            ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }

    }

    /**
     * 设置底部的导航栏
     *
     * @param activity
     * @param dark
     */
    public static void setNavigationBar(Activity activity, boolean dark) {
        // With dark false, the bar gets gray_bg and light icons; with dark true, it gets black_bg
        // and dark icons.
        int mBg = R.color.gray_bg;
        if (dark) {
            mBg = R.color.black_bg;
        }
        ImmersionBar.with(activity)
                .navigationBarDarkIcon(dark)
                .navigationBarColor(mBg)
                .init();
    }

    /**
     * 按暗色模式设置状态栏字体颜色（暗色模式：白色字，否则：黑色字）
     *
     * @param activity
     */
    public static void setStatusWithTheme(Activity activity) {
        if (SystemUtil.isAppDarkMode(activity)) {
            StatusBarUtil.setWhiteStatus(activity);
        } else {
            StatusBarUtil.setBlackStatus(activity);
        }
    }

    /**
     * 设置状态栏为黑色的字
     *
     * @param activity
     */
    public static void setBlackStatus(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 设置状态栏为白色字
     *
     * @param activity
     */
    public static void setWhiteStatus(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * 设置状态栏的颜色
     *
     * @param activity
     */
    public static void setColorStatus(Activity activity, int color) {
        // fitsSystemWindows pads the content below the status bar; color is passed as a resource
        // id, unlike the statusBarColorInt call further down, which takes a resolved color value.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(color)
                .init();

    }

    /**
     * 设置状态栏的字体颜色
     *
     * @param activity
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        // A null activity is ignored; otherwise the flag is inverted in dark mode as in
        // setStatusStoreColor, and the bar color is left as it is.
        if (activity != null) {
            boolean isWhite = SystemUtil.isAppDarkMode(activity);
            if (isWhite)
                dark = !dark;
            ImmersionBar.with(activity)
                    .statusBarDarkFont(dark)
                    .init();
        }
    }

    /**
     * Uses the same inversion as the other overload, but also makes the bar transparent and paints
     * it with the app's white or black background color from ColorsUtil.
     */
    public static void setStatusTextColor(Activity activity, boolean dark) {
        if (activity != null) {
            boolean isWhite = SystemUtil.isAppDarkMode(activity);
            if (isWhite)
                dark = !dark;
            ImmersionBar.with(activity)
                    .transparentStatusBar()
                    .statusBarDarkFont(dark)
                    .statusBarColorInt(ColorsUtil.getAppBgWhiteOrBlackColor(activity))
                    .init();
        }
    }


    /**
     * 状态栏适配系统窗口，深色字体时用白色背景，否则用深色背景
     *
     * @param activity
     * @param isBlack
     */
    public static void setFitsSystemWindows(Activity activity, boolean isBlack) {
        // isBlack true gives dark text on white, and false gives light text on black_1b, so the
        // text always contrasts with the bar.
        int mColor = R.color.black_1b;
        if (isBlack) {
            mColor = R.color.white;
        }
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarDarkFont(isBlack)//深色字体
                .statusBarColor(mColor)
                .init();
    }
}
