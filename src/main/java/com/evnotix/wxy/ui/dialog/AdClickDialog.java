package com.evnotix.wxy.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.evnotix.wxy.R;

/**
 * Opened by a tap on an ad's corner: tells that VIP members see no ads.
 */
public class AdClickDialog {

    public static void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ad_click_title)
                .setMessage(R.string.ad_click_message)
                .setPositiveButton(R.string.ad_click_ok, null)
                .show();
    }
}
