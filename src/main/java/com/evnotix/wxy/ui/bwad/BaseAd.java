package com.evnotix.wxy.ui.bwad;

import android.view.View;

/**
 * One ad slot as the back end describes it (read with Gson): the network (ad_type) and its slot
 * key, or the operator's own image ad with its link.
 */
public class BaseAd {
    public String advert_id;
    public int ad_type;
    public String ad_android_key;
    public int ad_width;
    public int ad_height;
    public String ad_image;
    public String ad_title;
    public String ad_skip_url;
    public int ad_url_type;

    /** Told when an ad is on show: code 1 for a web image ad, 2 for a network's ad view. */
    public interface GetAdShowBitmap {
        void getAdShowBitmap(int code, View view);
    }
}
