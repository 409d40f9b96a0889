/*
 * The generic requester yields one banner adapter; these setters add the banner's width in pixels,
 * its refresh time and the activity it belongs to.
 */
package com.ak.torch.core.services.adplaforms.adsource;

import android.app.Activity;

import com.ak.torch.core.services.adplaforms.ad.IBannerAdapter;
import com.ak.torch.core.services.adplaforms.base.IAdRequesterAndParams;

/**
 * An ad source's banner requester (tag "banner_request_" + source id).
 */
public interface BannerAdRequesterService extends IAdRequesterAndParams<IBannerAdapter> {
    void setAdWith(int widthPx);

    void setRefreshTime(int refreshTime);

    void setActivity(Activity activity);
}
