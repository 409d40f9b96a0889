/*
 * Reads the current time and formats the current date.
 */
package com.qihoo.ak.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Today's date in the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String format(String pattern) {
        // Locale.US keeps the digits and names fixed whatever the device locale is, and a new
        // formatter per call shares no state between threads.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(currentTime()));
    }
}
