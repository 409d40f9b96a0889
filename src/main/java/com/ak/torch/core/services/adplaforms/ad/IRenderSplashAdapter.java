package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;

/**
 * A splash ad of an ad source, shown over an activity or in a container.
 */
public interface IRenderSplashAdapter extends IBaseAdAdapter<IRenderSplashAdapter> {
    void show(Activity activity);

    void show(ViewGroup parent);

    void setRenderSplashListener(RenderSplashAdEventListener listener);
}
