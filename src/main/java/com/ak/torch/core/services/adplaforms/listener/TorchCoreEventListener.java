package com.ak.torch.core.services.adplaforms.listener;

import android.graphics.Point;
import android.view.View;

/**
 * How an adapter reports its ad's events, with itself as the ad.
 */
public interface TorchCoreEventListener<T> {
    void onAdClick(T ad, View view, Point down, Point up);

    void onAdCreativeClick(T ad, View view, Point down, Point up);

    void onAdClose(T ad);

    /**
     * The ad source reports the show.
     */
    void onAdSourceAdShow(T ad);

    /**
     * The ad's root view has been seen.
     */
    void onRootViewAdShow(T ad);
}
