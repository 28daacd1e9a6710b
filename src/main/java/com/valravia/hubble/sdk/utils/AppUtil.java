/*
 * Finds the name of the process the code runs in, first from the platform and otherwise by
 * matching this process's pid in the running-process list, and uses that name to tell whether the
 * code is in the main process.
 */
package com.valravia.hubble.sdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class AppUtil {

    /** The name of the process this code runs in. */
    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        if (name != null) {
            return name;
        }
        // This is the fallback path; a missing service, a missing list or no pid match all end in
        // null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** True in the app's main process (named like the package). */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        // If the name can't be found (null), the process counts as main; for example, "pkg:remote"
        // is not main but "pkg" is.
        return name == null || name.equals(context.getPackageName());
    }
}
