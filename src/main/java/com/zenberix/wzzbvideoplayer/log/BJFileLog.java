package com.zenberix.wzzbvideoplayer.log;

import com.zenberix.log.ZenbeRixFileLogger;

/**
 * The player's file log: lines go to the SDK's file logger (com.zenberix.log), tagged with the
 * simple name of the class that writes them. start and stop open and close the log file.
 */
public class BJFileLog {

    public static void start() {
        ZenbeRixFileLogger.getInstance().start();
    }

    public static void stop() {
        ZenbeRixFileLogger.getInstance().stop();
    }

    public static void d(Class<?> clazz, String msg) {
        ZenbeRixFileLogger.d(tagOf(clazz), msg);
    }

    public static void e(Class<?> clazz, String msg) {
        ZenbeRixFileLogger.e(tagOf(clazz), msg);
    }

    private static String tagOf(Class<?> clazz) {
        return clazz == null ? "BJFileLog" : clazz.getSimpleName();
    }
}
