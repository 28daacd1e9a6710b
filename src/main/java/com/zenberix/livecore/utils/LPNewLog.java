package com.zenberix.livecore.utils;

import android.util.Log;

/**
 * The live core's "new log": room events written to logcat while newLogEnable is on, tagged with
 * the user number that LiveSDKWithUI sets on entry. Written from its callers.
 */
public class LPNewLog {
    private static final String TAG = "LPNewLog";

    public static boolean newLogEnable = false;
    public static String userNumber;

    private LPNewLog() {
    }

    public static void i(String msg) {
        if (newLogEnable) Log.i(TAG, prefix() + msg);
    }

    public static void e(String msg) {
        if (newLogEnable) Log.e(TAG, prefix() + msg);
    }

    private static String prefix() {
        return userNumber == null ? "" : "[" + userNumber + "] ";
    }
}
