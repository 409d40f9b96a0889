/*
 * Runs the launch sequence: first the consent dialog, then a back-end request for the start page,
 * then the image or ad that SplashActivityUtils shows, and finally the main screen.
 * gotoMainActivity is the single way out, reached from the skip button, an absent start page, a
 * closing screen, or lordAd reporting nothing to show. isJump keeps the main screen from being
 * opened twice. SplashActivityUtils holds the start-page state and is finished both on leaving and
 * in onDestroy.
 */
package com.evnotix.wxy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evnotix.wxy.R;
import com.evnotix.wxy.ui.utils.SplashActivityUtils;
import com.evnotix.wxy.utils.ShareUitls;
import com.evnotix.wxy.utils.UpdateApp;
import com.huawei.hms.ads.splash.SplashView;

/**
 * The launcher: consent, then the start page (an image with its skip countdown, or a splash ad),
 * then the main screen.
 */
public class SplashActivity extends FragmentActivity {
    public RelativeLayout adSplashLayout;
    public TextView activity_home_viewpager_sex_next;
    public ImageView activity_splash_im;
    public SplashView splash_ad_view_huawei;
    public boolean HOME_AD;
    public boolean isJump;
    public boolean isFirst;
    private SplashActivityUtils splashActivityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adSplashLayout = findViewById(R.id.activity_splash_layout);
        activity_home_viewpager_sex_next = findViewById(R.id.activity_home_viewpager_sex_next);
        activity_splash_im = findViewById(R.id.activity_splash_im);
        splash_ad_view_huawei = findViewById(R.id.splash_ad_view_huawei);
        // The flag is read before the write below, so isFirst is true only on the first launch
        // while the stored settings are kept.
        isFirst = ShareUitls.getBoolean(this, "isFirst", true);
        ShareUitls.putBoolean(this, "isFirst", false);
        splashActivityUtils = new SplashActivityUtils(this);
        activity_home_viewpager_sex_next.setOnClickListener(v -> gotoMainActivity(1));
        activity_splash_im.setOnClickListener(v -> splashActivityUtils.onClick());
        // The start-page request is made only after consent. A null start page, or a screen that
        // is already closing, goes straight to the main screen.
        splashActivityUtils.showAccessDialog((s, o) -> new UpdateApp(this).getRequestData((response, startPage) -> {
            if (startPage == null || isFinishing()) {
                gotoMainActivity(1);
                return;
            }
            splashActivityUtils.setStartPage(startPage);
            // A false result means nothing could be shown, so the splash is left at once instead
            // of waiting.
            if (!splashActivityUtils.lordAd()) {
                gotoMainActivity(1);
            }
        }));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this new intent instead of the one that
        // launched the screen.
        setIntent(intent);
        splashActivityUtils.onNewIntent(intent);
    }

    /**
     * Opens the main screen once, however many ends of the start page call it, and closes this one.
     */
    public void gotoMainActivity(int flag) {
        if (isFinishing()) {
            return;
        }
        if (!isJump) {
            isJump = true;
            startActivity(new Intent(this, MainActivity.class));
        }
        splashActivityUtils.finish();
        finish();
    }

    @Override
    protected void onDestroy() {
        splashActivityUtils.finish();
        splashActivityUtils.onDestroy();
        super.onDestroy();
    }
}
