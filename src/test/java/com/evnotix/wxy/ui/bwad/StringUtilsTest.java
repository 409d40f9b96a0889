/*
 * Checks bytesToHuman across unit boundaries, with Locale.US fixed so the decimal point is a dot.
 * Zero and negative values give "0 B", and trailing zero decimals are dropped.
 */
package com.evnotix.wxy.ui.bwad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** Byte sizes in words, as the app formats them. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void bytesToHumanPicksTheLargestUnitAndTwoDecimals() {
        Locale.setDefault(Locale.US);
        assertEquals("0 B", StringUtils.bytesToHuman(0));
        assertEquals("0 B", StringUtils.bytesToHuman(-5));
        assertEquals("1023 B", StringUtils.bytesToHuman(1023));
        assertEquals("1.5 KB", StringUtils.bytesToHuman(1536));
        assertEquals("1 MB", StringUtils.bytesToHuman(1024L * 1024));
        // 4 GiB divided by 3 is 1.333… GB, which shows as 1.33.
        assertEquals("1.33 GB", StringUtils.bytesToHuman(1024L * 1024 * 1024 * 4 / 3));
        // 2 shifted left by 40 is 2 × 1024⁴ bytes.
        assertEquals("2 TB", StringUtils.bytesToHuman(2L << 40));
    }
}
