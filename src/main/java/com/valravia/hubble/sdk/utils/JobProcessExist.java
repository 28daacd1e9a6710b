/*
 * Checks whether one of this app's named secondary processes is running by scanning the process
 * list that ActivityManager reports.
 */
package com.valravia.hubble.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class JobProcessExist {

    /**
     * Whether the app's process named packageName + ":" + suffix is running.
     */
    public static boolean isProcessExist(Context context, String suffix) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If there is no service or no process list, the process reads as not running.
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // For example, package "com.example" with suffix "job" looks for "com.example:job", and
        // the name must match exactly.
        String name = context.getPackageName() + ":" + suffix;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (name.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
