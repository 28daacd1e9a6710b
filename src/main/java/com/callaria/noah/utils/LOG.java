/*
 * Gates every call on one static threshold compared with Android's numeric priorities; a message
 * passes when its level is at least logLevel.
 */
package com.callaria.noah.utils;

import android.util.Log;

/**
 * Noah's log: android.util.Log behind one level switch (set from the "debug" preference); messages
 * below the level are dropped.
 */
public class LOG {

    /**
     * Starts at ERROR, so d and w calls are dropped until setLogLevel lowers it;
     * setLogLevel(Log.DEBUG) lets d, w and e through.
     */
    private static int logLevel = Log.ERROR;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean isLoggable(int level) {
        return level >= logLevel;
    }

    public static void d(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) Log.d(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        // The level check comes first, so String.format runs only when debug output is on.
        if (isLoggable(Log.DEBUG)) Log.d(tag, String.format(format, args));
    }

    public static void w(String tag, String msg) {
        if (isLoggable(Log.WARN)) Log.w(tag, msg);
    }

    public static void w(String tag, Throwable t) {
        if (isLoggable(Log.WARN)) Log.w(tag, t);
    }

    public static void e(String tag, String msg) {
        if (isLoggable(Log.ERROR)) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (isLoggable(Log.ERROR)) Log.e(tag, msg, t);
    }
}
