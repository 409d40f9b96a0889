package com.evnotix.wxy.constant;

import android.content.Context;
import android.text.TextUtils;

import com.evnotix.wxy.R;
import com.evnotix.wxy.utils.ShareUitls;

/**
 * App-wide switches.
 */
public class Constant {

    /** WeChat share and sign-in are on when the build carries a WeChat app id. */
    public static boolean isUseWeChat(Context context) {
        return !TextUtils.isEmpty(context.getString(R.string.WEIXIN_APPID));
    }

    /** QQ share is on when the build carries a QQ app id. */
    public static boolean isUseQQ(Context context) {
        return !TextUtils.isEmpty(context.getString(R.string.QQ_APPID));
    }

    /** Ads are shown unless the stored switch "HasAd" is off. */
    public static boolean isHasAd(Context context) {
        return ShareUitls.getBoolean(context, "HasAd", true);
    }

    /** The app sells VIP (ad-free) membership. */
    public static boolean USE_VIP() {
        return true;
    }
}
