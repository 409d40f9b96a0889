package com.qihoo.ak.constants.def;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Action types: -1 none, 0 open the page in the app, 1 download, 2 open a link in a package.
 */
@IntDef({-1, 0, 1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface AkActionType {
}
