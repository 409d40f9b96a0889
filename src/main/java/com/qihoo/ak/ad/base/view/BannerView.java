package com.qihoo.ak.ad.base.view;

import android.widget.RelativeLayout;

/**
 * A splash's banner strip.
 */
public interface BannerView {
    void setLabel(String label);

    void setDesc(String desc);

    /**
     * Puts the strip into its holder.
     */
    void setContainer(RelativeLayout parent);
}
