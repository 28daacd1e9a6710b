package com.valravia.hubble.utils;

import android.util.Log;

/**
 * Logcat output of the device-id part; off until setDebug is called.
 */
public class Logger {
    private static final String TAG = "HubbleID";
    private static volatile LogLevel level = LogLevel.off;

    public static void setDebug(LogLevel debug) {
        level = debug == null ? LogLevel.off : debug;
    }

    public static void d(String msg) {
        if (LogLevel.debug.ordinal() >= level.ordinal()) {
            Log.d(TAG, msg);
        }
    }
}
