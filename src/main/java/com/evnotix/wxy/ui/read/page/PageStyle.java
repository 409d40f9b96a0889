package com.evnotix.wxy.ui.read.page;

/**
 * The reader's page backgrounds: BG_0 the default, BG_7 the dark one.
 */
public enum PageStyle {
    BG_0, BG_7
}
