/*
 * Converts dp to rounded whole pixels.
 */
package com.evnotix.wxy.ui.utils;

import android.content.Context;

public class ImageUtil {

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values. For example, 10 dp at density 2.75
        // gives 27.5, plus 0.5 is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
