/*
 * Reads process and service information through the system ActivityManager obtained from
 * ApplicationHelper. It also kills a java.lang.Process by the pid parsed out of that process's
 * text form. getProcessInfo chooses between running app processes and running services, depending
 * on an OS version check.
 */
package com.ak.torch.base.io;

import android.app.ActivityManager;
import android.os.Build;

import com.ak.torch.base.context.ApplicationHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AkProcessUtils {

    /**
     * Takes the pid as the text between the first "=" and the first "]" of toString; for example,
     * "Process[pid=1234]" gives 1234. Any parse or index failure returns 0, which kill treats as
     * having no pid.
     */
    public static int getProcessId(Process proc) {
        String str = proc.toString();
        try {
            int start = str.indexOf("=") + 1;
            int end = str.indexOf("]");
            String pidstring = str.substring(start, end);
            int pid = Integer.parseInt(pidstring);
            return pid;
        } catch (Exception e) {
            return 0;
        }
    }

    public static List<String> getProcessInfo() {
        // When checkOsVersion(M) is true, the package names of running services are returned
        // instead of process names.
        boolean checkOsVersion = ApplicationHelper.checkOsVersion(Build.VERSION_CODES.M);
        if (checkOsVersion) {
            return getRunningServices();
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                ApplicationHelper.getSystemActivityManager().getRunningAppProcesses();
        List<String> rProcessLists = new ArrayList<>();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                rProcessLists.add(appProcess.processName);
            }
        }
        return rProcessLists;
    }

    /**
     * Scans the running app processes in order. Returns null when the list is unavailable or when
     * no entry has the pid.
     */
    public static String getProcessName(int pid) {
        List<ActivityManager.RunningAppProcessInfo> runningAppsProcessInfo =
                ApplicationHelper.getSystemActivityManager().getRunningAppProcesses();
        if (runningAppsProcessInfo == null) {
            return null;
        }

        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppsProcessInfo.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = it.next();
            if (info.pid == pid) {
                return info.processName;
            }
        }

        return null;
    }

    public static List<String> getRunningServices() {
        List<String> runServices = new ArrayList<>();
        List<ActivityManager.RunningServiceInfo> appProcesses =
                ApplicationHelper.getSystemActivityManager().getRunningServices(9999);
        for (ActivityManager.RunningServiceInfo appProcess : appProcesses) {
            if (!runServices.contains(appProcess.service.getPackageName())) {
                runServices.add(appProcess.service.getPackageName());
            }
        }
        return runServices;
    }

    /**
     * Nothing happens when no pid could be parsed; destroy is tried only if killProcess throws.
     */
    public static void kill(Process p) {
        int pid = getProcessId(p);
        if (pid != 0) {
            try {
                android.os.Process.killProcess(pid);
            } catch (Exception e) {
                try {
                    p.destroy();
                } catch (Exception e1) {
                }
            }
        }
    }
}
