/*
 * Collects label and description text and, on build, places a bottom strip in the ad container
 * that holds a BannerContentView filled with that text. build needs the container's first child to
 * exist, since the strip is laid out below it and aligned to the parent bottom.
 */
package com.qihoo.ak.view.splash;

import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo.ak.ad.base.view.BannerView;
import com.qihoo.ak.view.splash.banner.BannerContentView;
import com.qihoo.ak.view.splash.builder.BannerBuilder;

/**
 * 广告底部标签
 * <p>
 * 用于展示广告标识, 广告语等内容
 */
public final class SplashBannerBuilder implements BannerBuilder {

    public SplashBannerBuilder(RelativeLayout adContainer) {
        mAdContainer = adContainer;
    }

    @Override
    public final BannerBuilder setLabel(String label) {
        mLabel = label;
        return this;
    }

    @Override
    public final BannerBuilder setDesc(String desc) {
        mDesc = desc;
        return this;
    }

    public final void build() {
        // Precondition: the container has at least one child. With none, getChildAt returns null
        // and the getId call below throws.
        final View imageAdView = mAdContainer.getChildAt(0);

        RelativeLayout parent = new RelativeLayout(mAdContainer.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, imageAdView.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mAdContainer.addView(parent, params);

        // The content view is reused across build calls, but each call adds a new strip container
        // to the ad container.
        if (mContentView == null) {
            mContentView = new BannerContentView(mAdContainer.getContext());
        }

        // 设置广告语内容
        mContentView.setDesc(mDesc);
        // 设置标签
        mContentView.setLabel(mLabel);

        mContentView.setContainer(parent);
    }

    ///////////////////////////////////////////////////////////////////////////////////////

    private BannerView mContentView;
    private RelativeLayout mAdContainer;
    private String mDesc;
    private String mLabel;
}
