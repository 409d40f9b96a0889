/*
 * Reads the reader's page style from stored settings as an enum name, falling back to BG_0 when
 * none is stored. valueOf throws IllegalArgumentException if the stored text names no PageStyle
 * constant.
 */
package com.evnotix.wxy.ui.read.manager;

import com.evnotix.wxy.base.BWNApplication;
import com.evnotix.wxy.ui.read.page.PageStyle;
import com.evnotix.wxy.utils.ShareUitls;

/**
 * The reader's stored settings.
 */
public class ReadSettingManager {
    private static final ReadSettingManager instance = new ReadSettingManager();

    public static ReadSettingManager getInstance() {
        return instance;
    }

    public PageStyle getPageStyle() {
        return PageStyle.valueOf(ShareUitls.getString(BWNApplication.applicationContext, "PageStyle", PageStyle.BG_0.name()));
    }
}
