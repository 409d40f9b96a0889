package com.qihoo.ak.constants.def;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Download states: -1 not an app ad, 0 none, 1 started, 2 downloading, 3 paused, 4 continued,
 * 5 completed, 6 failed, 7 cancelled, 8 installed, 10 already running.
 */
@IntDef({-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 10})
@Retention(RetentionPolicy.SOURCE)
public @interface AkDownloadStatus {
}
