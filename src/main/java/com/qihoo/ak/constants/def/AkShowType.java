package com.qihoo.ak.constants.def;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Show types: 10 large image, 11 small image, 12 image group, 13 video.
 */
@IntDef({10, 11, 12, 13})
@Retention(RetentionPolicy.SOURCE)
public @interface AkShowType {
}
