/*
 * Holds process-wide SDK settings as public mutable fields that other code reads and writes
 * directly. Only getM2Id adds any logic.
 */
package com.qihoo.ak.factory;

import android.text.TextUtils;

import com.qihoo.ak.click.dialog.AbstractDownloadDialogUi;
import com.qihoo.ak.utils.DeviceInfoUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 内部配置。
 */
public enum SdkConfig {

    INSTANCE;

    /**
     * Atomic, so every thread sees one started state; it begins false.
     */
    public AtomicBoolean started = new AtomicBoolean(false);

    public boolean showActivityWhenLocked;

    public boolean secure = true;

    public String wxAppId;

    public boolean supportWxMiniProgram;

    public boolean testMode = false;

    public boolean loggingEnabled = false;

    /**
     * Empty by default, so getM2Id returns the device serial hash until a value is set.
     */
    public String m2Id = "";

    public String appChannel = "";

    public int channelId;

    public boolean openNotify = true;

    public boolean checkSpec = true;

    public boolean clickRect = true;

    public AbstractDownloadDialogUi downloadDialogUi;

    /**
     * A null or empty m2Id falls back to DeviceInfoUtils.getSerialNumberMd5().
     */
    public final String getM2Id() {
        if (TextUtils.isEmpty(m2Id)) {
            return DeviceInfoUtils.getSerialNumberMd5();
        }
        return m2Id;
    }
}
