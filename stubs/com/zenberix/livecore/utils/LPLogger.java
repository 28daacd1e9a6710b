// Stand-in for the live SDK's logger (com.zenberix.livecore.utils.LPLogger, not in the tree): writes to logcat.
package com.zenberix.livecore.utils;

import android.util.Log;

public final class LPLogger {
    private static final String TAG = "LPLogger";

    private LPLogger() {}

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(Throwable t) { Log.e(TAG, String.valueOf(t), t); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }
}
