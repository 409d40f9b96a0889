/*
 * Calls StatusBarUtil's methods one after another on one MainActivity's window. After each call it
 * checks the status bar colour and whether the light-status-bar flag, meaning a dark font, is set.
 * It then checks the navigation bar colour and its light flag, and ImmersionBar's hide setting for
 * full screen. Everything runs in one test in sequence, so each check sees the window state that
 * all earlier calls left behind. The last part switches the application into night mode and
 * repeats some calls, expecting the font inverted and a dark background.
 */
package com.evnotix.wxy.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.evnotix.wxy.R;
import com.evnotix.wxy.base.BWNApplication;
import com.evnotix.wxy.ui.activity.MainActivity;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The status and navigation bars as each of StatusBarUtil's methods sets them, by day and in night mode. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarUtilTest {
    /**
     * Both fields are set at the start of the test, and assertBar and color read them, so neither
     * helper works before that.
     */
    private Activity activity;
    private Window window;

    @Test
    public void eachMethodSetsTheBarsColourAndFontAndNightModeInvertsTheFont() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        window = activity.getWindow();
        StatusBarUtil.setStatusStoreColor(activity, true);
        assertBar(Color.TRANSPARENT, true);
        StatusBarUtil.setWhiteStatus(activity);
        assertBar(Color.TRANSPARENT, false);
        StatusBarUtil.setBlackStatus(activity);
        assertBar(Color.TRANSPARENT, true);
        StatusBarUtil.setStatusTextColor(false, activity);
        assertBar(Color.TRANSPARENT, false);
        StatusBarUtil.setStatusWithTheme(activity);
        assertBar(Color.TRANSPARENT, true);
        StatusBarUtil.setColorStatus(activity, R.color.black_1b);
        assertBar(color(R.color.black_1b), false);
        assertTrue(activity.findViewById(android.R.id.content).getPaddingTop() > 0); // kept below the bar
        StatusBarUtil.setFitsSystemWindows(activity, true);
        assertBar(color(R.color.white), true);
        StatusBarUtil.setFitsSystemWindows(activity, false);
        // With false the bar is expected back in black_1b, the colour setColorStatus gave above,
        // with a light font, while true gave white with a dark font.
        assertBar(color(R.color.black_1b), false);
        // The background in the app's colour, given as a colour value.
        StatusBarUtil.setStatusTextColor(activity, true);
        assertBar(color(R.color.white), true);

        StatusBarUtil.setNavigationBar(activity, true);
        assertEquals(color(R.color.black_bg), window.getNavigationBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        StatusBarUtil.setNavigationBar(activity, false);
        assertEquals(color(R.color.gray_bg), window.getNavigationBarColor());
        assertEquals(0, window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        StatusBarUtil.setFullScreen(activity, 0);
        // A call with 0 comes first, so the following call with 2 is checked as the change that
        // hides the bars.
        StatusBarUtil.setFullScreen(activity, 2);
        assertEquals(BarHide.FLAG_HIDE_BAR, ImmersionBar.with(activity).getBarParams().barHide);
        // 0 after a hidden screen shows both bars again.
        StatusBarUtil.setFullScreen(activity, 0);
        assertEquals(BarHide.FLAG_SHOW_BAR, ImmersionBar.with(activity).getBarParams().barHide);

        // Night mode: the font the caller asks for is inverted, and the app's background is dark.
        BWNApplication.applicationContext.setUseNightMode();
        StatusBarUtil.setStatusTextColor(activity, true);
        // The same call gave a white bar with a dark font by day; in night mode it gives black_bg
        // with a light font.
        assertBar(color(R.color.black_bg), false);
        StatusBarUtil.setStatusTextColor(false, activity);
        assertBar(color(R.color.black_bg), true);
        StatusBarUtil.setStatusStoreColor(activity, true);
        assertBar(Color.TRANSPARENT, false);
        StatusBarUtil.setStatusWithTheme(activity);
        assertBar(Color.TRANSPARENT, false);
    }

    private void assertBar(int color, boolean darkFont) {
        assertEquals(color, window.getStatusBarColor());
        // Masking isolates the light-status-bar bit, which makes the icons draw dark, so darkFont
        // true expects the flag itself and false expects 0.
        int light = window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        assertEquals(darkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0, light);
    }

    private int color(int res) {
        // The colour resource is resolved through the activity, so the expected value can be
        // compared directly with the int the window reports.
        return ContextCompat.getColor(activity, res);
    }
}
