/*
 * Wraps Logcat for the push module so that each level prints only when its bit is set in one
 * shared mask.
 */
package com.valravia.xg.push.utils;

import android.util.Log;

/**
 * The push module's log. The level is a bit mask: 1 verbose, 2 debug, 4 info, 8 warning, 16 error
 * (31 all of them, 0 none, the default).
 */
public class BJLog {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 4;
    public static final int WARN = 8;
    public static final int ERROR = 16;

    /**
     * The mask is volatile so that a level set on one thread is seen by loggers on other threads.
     */
    private static volatile int logLevel = 0;

    public static void setLogLevel(int level) {
        // Any int is accepted; bits above 16 change nothing.
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void v(String tag, String msg) {
        // For example, a mask of 20 (4 + 16) prints info and error but not verbose, debug or
        // warning.
        if ((logLevel & VERBOSE) != 0) {
            // String.valueOf turns a null msg into the text "null".
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if ((logLevel & DEBUG) != 0) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if ((logLevel & INFO) != 0) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if ((logLevel & WARN) != 0) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if ((logLevel & ERROR) != 0) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
