package com.callaria.pkgmanager.utils;

import android.util.Log;

import com.callaria.pkgmanager.GTPkgManager;

/**
 * Output depends on isDebug, which starts from GTPkgManager.DEBUG and is set by GTPkgManager.init.
 */
public class Logger {

    public static boolean isDebug = GTPkgManager.DEBUG;

    private static PkgLogInterface sPkgLog = null;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    /**
     * Error messages are also forwarded to the registered PkgLogInterface, while isDebug is true.
     */
    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
            if (sPkgLog != null) {
                sPkgLog.log(msg);
            }
        }
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setPkgLog(PkgLogInterface pkgLog) {
        Logger.sPkgLog = pkgLog;
    }
}
