/*
 * Gets the current time and formats it with SimpleDateFormat in the default locale, optionally
 * shifted by whole days.
 */
package com.ak.torch.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AkTimeUtils {

    public static long getCurrentTimeMillis() {
        final long current = System.currentTimeMillis();
        // A zero or negative clock reading is reported as 0.
        if (current > 0) {
            return current;
        }
        return 0;
    }

    public static String getCurrentTimeFormat(String format) {
        return getTimeFormat(format, 0);
    }

    public static int getSecondFromMillisecond(int millisecond) {
        if (millisecond > 0) {
            Float f = new Float(millisecond);
            // The quotient is truncated by the int cast; for example, 2500 ms gives 2 and 999
            // gives 0.
            return (int) (f / 1000);
        }

        return 0;
    }


    /**
     * @param time [yyyy-MM-dd HH:mm:ss]
     */
    public static String getTimeFormat(String time, int offsetDay) {
        // The time parameter is the format pattern, not a time value. An invalid pattern throws
        // inside the try, and the method returns "".
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(time, Locale.getDefault());
            Date date = new Date();
            // The offset is widened to long before the multiplication, so large day counts do not
            // overflow int. For example, an offset of 1 adds 86,400,000 ms.
            date.setTime(System.currentTimeMillis() + (long) offsetDay * 24 * 60 * 60 * 1000);
            return sdf.format(date);
        } catch (Throwable e) {

        }
        return "";

    }
}
