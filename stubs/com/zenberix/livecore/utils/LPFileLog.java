// Stand-in for the live SDK's file log (com.zenberix.livecore.utils.LPFileLog, not in the tree): writes to logcat;
// start/stop open and close nothing.
package com.zenberix.livecore.utils;

import android.util.Log;

public final class LPFileLog {
    private LPFileLog() {}

    public static void start() {}

    public static void stop() {}

    public static void d(Class<?> tag, String msg) { Log.d(tag.getSimpleName(), String.valueOf(msg)); }

    public static void i(Class<?> tag, String msg) { Log.i(tag.getSimpleName(), String.valueOf(msg)); }

    public static void e(Class<?> tag, String msg) { Log.e(tag.getSimpleName(), String.valueOf(msg)); }
}
