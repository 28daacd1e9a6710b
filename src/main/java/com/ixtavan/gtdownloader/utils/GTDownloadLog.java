package com.ixtavan.gtdownloader.utils;

import android.util.Log;

/**
 * The download module's log (logcat, under the caller's tag). Debug lines are written only while
 * debug is on; warnings and errors always.
 */
public class GTDownloadLog {
    private static volatile boolean debug = false;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
