package com.qihoo.ak.constants;

/**
 * Process-wide UI settings.
 */
public final class UiConfig {
    public static CustomUi customUi;
}
