package com.evnotix.wxy.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A jump target from the back end (the start page, a push): what to show and where it leads.
 * skip_type 5 and 9–15 name a splash ad platform, with ad_android_key as its slot.
 */
public class PublicIntent {
    public String image;
    public int skip_type;
    public String ad_android_key;
    public String content;
    public String title;

    /**
     * The intent that opens the target, or null when this program has no screen for it. A web
     * link opens in the browser.
     */
    public static Intent intentTo(Activity activity, int skipType, String content, String title) {
        if (!TextUtils.isEmpty(content) && content.startsWith("http")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(content));
        }
        return null;
    }
}
