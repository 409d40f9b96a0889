/*
 * Asks the app context whether this process and its uid hold the named permission, true only for
 * PERMISSION_GRANTED.
 */
package com.ak.torch.base.permisstion;

import android.content.pm.PackageManager;
import android.os.Process;

import com.ak.torch.base.context.ApplicationHelper;

/**
 * Whether this app holds a permission.
 */
public class PermissionChecker {

    public static boolean selfPermissionGranted(String permission) {
        return ApplicationHelper.getAppContext().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
