package com.ak.torch.core.services.adplaforms.adsource;

import android.content.Context;

import com.ak.torch.core.services.adplaforms.ad.IRenderSplashAdapter;
import com.ak.torch.core.services.adplaforms.base.IAdRequesterAndParams;

/**
 * An ad source's splash requester (tag "splash_request_" + source id).
 */
public interface RenderSplashRequesterService extends IAdRequesterAndParams<IRenderSplashAdapter> {
    void SetContext(Context context);
}
