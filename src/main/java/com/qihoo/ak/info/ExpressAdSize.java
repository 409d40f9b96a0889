package com.qihoo.ak.info;

import android.view.ViewGroup;

import com.qihoo.ak.utils.DimensUtils;

/**
 * The size of an express ad's view, in dp; 0 or less leaves that side to its content.
 */
public final class ExpressAdSize {
    private final int widthDp;
    private final int heightDp;

    public ExpressAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(widthDp > 0 ? DimensUtils.dp(widthDp) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? DimensUtils.dp(heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
