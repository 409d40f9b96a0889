/*
 * Formats a byte count as text in 1024-based units, using the largest unit the count reaches.
 */
package com.evnotix.wxy.ui.bwad;

import java.text.DecimalFormat;

public class StringUtils {
    private static final long K = 1024L;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;

    public static String bytesToHuman(final long size) {
        final long[] dividers = {T, G, M, K, 1};
        final String[] units = {"TB", "GB", "MB", "KB", "B"};
        // Zero and negative sizes both give "0 B".
        if (size < 1)
            return "0 " + units[4];
        String result = null;
        // Dividers run from largest to smallest, so the first one the size reaches wins. For
        // example, 1536 is below M but at least K, so it gives 1.5 KB. Any size of at least 1
        // reaches the final divider of 1, so result is always set.
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (size >= divider) {
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(final long size, final long divider, final String unit) {
        final double result =
                divider > 1 ? (double) size / (double) divider : (double) size;
        // Keeps at most two decimals and drops trailing zeros, so 1.0 prints as "1".
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }
}
