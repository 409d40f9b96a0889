/*
 * Reports whether this process or its caller holds a permission; any throwable, such as a missing
 * context, counts as not granted.
 */
package com.qihoo.ak.permission;

import android.content.pm.PackageManager;

import com.qihoo.ak.core.AppContext;

public final class PermissionChecker {

    public static boolean isGranted(String permission) {
        try {
            return AppContext.getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }
}
