/*
 * Gates Android logging behind a static debug switch, which starts from HotfixPatchManager.DEBUG
 * and can be changed through setDebug. Error messages are also forwarded to an optional
 * HotfixLogInterface sink.
 */
package com.callaria.hotfix.patch.utils;

import android.util.Log;

import com.callaria.hotfix.patch.HotfixPatchManager;

public class Logger {

    public static boolean isDebug = HotfixPatchManager.DEBUG;

    private static HotfixLogInterface sPkgLog = null;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    /**
     * The sink receives only the message, not the tag, and only while debug logging is on.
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

    public static void setPkgLog(HotfixLogInterface pkgLog) {
        Logger.sPkgLog = pkgLog;
    }
}
