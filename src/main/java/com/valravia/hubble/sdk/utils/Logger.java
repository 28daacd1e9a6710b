/*
 * A static logging facade. Each message goes to logcat only when its level's value is at least the
 * configured threshold's value. It is also passed to every registered printer whatever the
 * threshold is. The threshold starts at off.
 */
package com.valravia.hubble.sdk.utils;

import android.util.Log;

import com.valravia.hubble.sdk.model.LogLevel;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class Logger {
    private static String DEFAULT_TAG = "HubbleStatisticsSDK";
    private static LogLevel DEBUG_LEVEL = LogLevel.off;
    /**
     * A copy-on-write set lets print iterate while another thread adds a printer, and it keeps
     * only one of any equal printers.
     */
    private static final Set<LoggerPrinter> printers = new CopyOnWriteArraySet<>();

    public static void add(LoggerPrinter printer) {
        if (printer != null) {
            printers.add(printer);
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static LogLevel getDebug() {
        return DEBUG_LEVEL;
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void print(LogLevel level, String tag, String msg) {
        for (LoggerPrinter printer : printers) {
            printer.print(level, tag, msg);
        }
    }

    public static void setDebug(LogLevel debug) {
        DEBUG_LEVEL = debug;
    }

    public static void d(String tag, String msg) {
        // Compares numeric level values, so whether a level is shown depends on how LogLevel
        // numbers off, debug, info and error.
        if (LogLevel.debug.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.d(tag, msg);
        }
        // Printers receive every message, even ones that the threshold kept out of logcat.
        print(LogLevel.debug, tag, msg);
    }

    public static void e(String tag, String msg) {
        if (LogLevel.error.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.e(tag, msg);
        }
        print(LogLevel.error, tag, msg);
    }

    public static void i(String tag, String msg) {
        if (LogLevel.info.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.i(tag, msg);
        }
        print(LogLevel.info, tag, msg);
    }
}
