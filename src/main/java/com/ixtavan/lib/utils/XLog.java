/*
 * Each method reads the volatile logger once into a local, so a concurrent setLogger cannot swap
 * it between the null check and the call. Every line carries the tag SpeechEval.
 */
package com.ixtavan.lib.utils;

import android.util.Log;

/**
 * The speech library's log: lines go to the Logger set by the app, or to logcat when none is set.
 */
public final class XLog {
    private static final String TAG = "SpeechEval";

    private static volatile Logger logger;

    private XLog() {
    }

    public static void setLogger(Logger logger) {
        XLog.logger = logger;
    }

    public static void v(String msg) {
        Logger l = logger;
        if (l != null) {
            l.v(TAG, msg);
        } else {
            // String.valueOf makes a null message print as "null".
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        Logger l = logger;
        if (l != null) {
            l.d(TAG, msg);
        } else {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Logger l = logger;
        if (l != null) {
            l.e(TAG, msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable t) {
        // A null throwable logs "null"; otherwise the full stack trace is logged at error level.
        e(t == null ? "null" : Log.getStackTraceString(t));
    }

    public static void e(Object o) {
        e(String.valueOf(o));
    }
}
