package com.qihoo.ak.factory;

import android.text.TextUtils;

import com.qihoo.ak.click.dialog.AbstractDownloadDialogUi;
import com.qihoo.ak.utils.DeviceInfoUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 内部配置。
 */
public enum SdkConfig {

    /**
     * Process-wide mutable configuration read and written through public fields. Only started is
     * atomic.
     */
    INSTANCE;

    public AtomicBoolean started = new AtomicBoolean(false);

    public boolean initialized;

    public boolean enabled = true;

    public String appKey;

    public boolean debugEnabled;

    public boolean testMode = false;

    public boolean loggingEnabled = false;

    public String channelId = "";

    public String userAgent = "";

    public int retryCount;

    public boolean autoDownload = true;

    public boolean wifiOnly = true;

    public boolean notificationEnabled = true;

    public AbstractDownloadDialogUi downloadDialogUi;

    /**
     * A null or empty channelId falls back to DeviceInfoUtils.getSerialNumberMd5().
     */
    public final String getChannelId() {
        if (TextUtils.isEmpty(channelId)) {
            return DeviceInfoUtils.getSerialNumberMd5();
        }
        return channelId;
    }
}
