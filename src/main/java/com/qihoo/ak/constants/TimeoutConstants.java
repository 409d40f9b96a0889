package com.qihoo.ak.constants;

/**
 * Default timeouts of an ad request, in milliseconds.
 */
public final class TimeoutConstants {
    public static final int CONNECT_TIMEOUT = 5000;
    public static final int READ_TIMEOUT = 5000;
}
