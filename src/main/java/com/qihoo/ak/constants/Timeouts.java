package com.qihoo.ak.constants;

/**
 * Timeouts of a splash ad request, in milliseconds: shorter, since the splash screen waits for it.
 */
public final class Timeouts {
    public static final int CONNECT_TIMEOUT = 3000;
    public static final int READ_TIMEOUT = 3000;
}
