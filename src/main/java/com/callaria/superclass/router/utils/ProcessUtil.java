/*
 * Looks up the current process's name by matching its pid in ActivityManager's list of running app
 * processes.
 */
package com.callaria.superclass.router.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 描述 : 进程
 */
public class ProcessUtil {

  public static String getCurrentProcessName(Context context) {
    int pid = android.os.Process.myPid();
    try {
      ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (mActivityManager != null) {
        for (ActivityManager.RunningAppProcessInfo info : mActivityManager.getRunningAppProcesses()) {
          if (info.pid == pid) return info.processName;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached when the service is null, no entry has this pid, or the lookup threw.
    return null;
  }
}
