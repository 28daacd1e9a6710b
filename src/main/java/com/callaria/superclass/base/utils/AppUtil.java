/*
 * Reads the app's identity (label, package name, version code and name), the current process name
 * and whether the device or process is 64-bit. Several getters cache their result in static
 * fields, where -1 or an empty string means "not read yet". Nothing clears these caches, so the
 * first cached value lasts for the life of the process. The process name comes from the platform
 * on API 28 and later, from reflection before that, or from matching this process's pid against
 * the running processes.
 */
package com.callaria.superclass.base.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.callaria.superclass.base.statistical.Tracker;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类功能：获取应用信息、进程名称以及设备是否支持64位。
 */
public class AppUtil {


    private static final String TAG = "SystemUtil";
    /**
     * 支持64的标志
     */
    private static final String SUPPORT_64_ABI = "arm64-v8a";

    /**
     * Captures the first three dot-separated numbers and ignores any suffix, e.g. "2.10.4-rc1"
     * gives group 1 "2.10.4", while "2.10" does not match at all.
     */
    private static final Pattern VERSION_NAME_PATTERN = Pattern.compile("(\\d+\\.\\d+\\.\\d+)-*.*");

    /**
     * -1 marks the version code as not yet read; getVersionCode only stores a value other than -1.
     */
    private static int sAppVersionCode = -1;
    private static String sAppName;
    private static String sPackageName;
    private static String sAppVersion;

    /**
     * Looks only at the top running task: it returns true when that task holds at most one
     * activity, and also when no task info is returned.
     */
    public static boolean bIsNeed2MainActivity(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(1);
        if (list != null && !list.isEmpty()) {
            ActivityManager.RunningTaskInfo info = list.get(0);
            return info == null || info.numActivities <= 1;
        }
        return true;
    }

    public static String getAppName(Context context) {
        if (!TextUtils.isEmpty(sAppName)) {
            return sAppName;
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            // ignored
        }
        // The label is cached, so later calls return it without asking the package manager again.
        sAppName = (String) packageManager.getApplicationLabel(applicationInfo);
        return sAppName;
    }


    /**
     * @return 当前进程名称
     */
    public static String getCurrentProcessName() {
        // On API 28 and later the platform call answers directly; earlier versions reflect on
        // ActivityThread.currentProcessName, and any failure is logged and yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            @SuppressLint("PrivateApi") final Method declaredMethod = Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            return (String) declaredMethod.invoke(null, new Object[0]);
        } catch (final Exception e) {
            Log.e("AppUtil", Log.getStackTraceString(e));
            return null;
        }
    }

    public static String getPackageName(Context context) {
        if (TextUtils.isEmpty(sPackageName)) {
            sPackageName = context.getPackageName();
        }
        return sPackageName;
    }

    /**
     * 获取versionCode
     * @return versionCode
     */
    public static int getVersionCode(Context context) {
        // A failed lookup leaves the value at -1, so the next call tries again instead of caching
        // the failure.
        if (sAppVersionCode != -1) {
            return sAppVersionCode;
        }
        try {
            final ApplicationInfo info = context.getApplicationInfo();
            final String packageName = info.packageName;
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            if (versionCode != -1) {
                sAppVersionCode = versionCode;
            }
        } catch (final Throwable ignored) {
        }
        return sAppVersionCode;
    }

    @Deprecated
    public static String getVersionName(Context context) {
        // The cache is set only when the name matches the pattern. A non-matching name such as
        // "2.10" is returned as-is but reread on every call, and a failed lookup returns "".
        if (!TextUtils.isEmpty(sAppVersion)) {
            return sAppVersion;
        }
        String versionName = "";
        try {
            final ApplicationInfo info = context.getApplicationInfo();
            final String packageName = info.packageName;
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            if (versionName != null && versionName.length() > 0) {
                final Matcher matcher = VERSION_NAME_PATTERN.matcher(versionName);
                if (matcher.matches()) {
                    versionName = matcher.group(1);
                    sAppVersion = versionName;
                }
            }
        } catch (final Throwable ignored) {
        }
        return versionName;
    }

    /**
     * Skips both the cache and the pattern, returning the raw versionName; any failure is reported
     * through Tracker and yields "".
     */
    public static String getVersionNameDirectly(Context context) {
        try {
            //获取包管理器
            PackageManager pm = context.getPackageManager();
            //获取应用信息
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            Tracker.e(e).trackToBizTable();
            return "";
        }
    }

    /**
     * Reports whether this process runs as 64-bit, which can differ from what the device supports
     * (see isPhoneSupport64).
     */
    public static boolean isAppCpu64() {
        return Process.is64Bit();
    }


    /**
     * 手机是否支持64
     *
     * @param checkFirstOnly 是否只检查第一个ABI
     */
    public static boolean isPhoneSupport64(boolean checkFirstOnly) {
        // Only "arm64-v8a" counts as 64-bit. For ABIs ["armeabi-v7a", "arm64-v8a"],
        // checkFirstOnly=true gives false and false gives true. An empty or null list, or any
        // throwable, gives false.
        try {
            String[] abi = Build.SUPPORTED_ABIS;
            if (abi != null && abi.length != 0) {
                if (checkFirstOnly) {
                    return TextUtils.equals(abi[0], SUPPORT_64_ABI);
                } else {
                    for (String s : abi) {
                        if (TextUtils.equals(s, SUPPORT_64_ABI)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        } catch (Throwable e) {
            Tracker.e(e).track();
            return false;
        }
    }


    /**
     * Scans the running processes for this process's pid; it returns null when the list is null or
     * empty, or when no entry matches.
     */
    public static String obtainProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am
                .getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            if (runningAppProcess != null && runningAppProcess.pid == pid) {
                return runningAppProcess.processName;
            }
        }
        return null;
    }
}
