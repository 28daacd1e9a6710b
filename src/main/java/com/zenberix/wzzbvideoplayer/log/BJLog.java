/*
 * Logcat output for the player behind one process-wide switch: each write method checks the switch
 * before calling android.util.Log, and the one-argument forms pass on to the two-argument ones
 * under the default tag.
 */
package com.zenberix.wzzbvideoplayer.log;

import android.util.Log;

/**
 * The player's logcat log, on while enabled (off by default). A message without a tag is
 * written under "BJPlayer".
 */
public class BJLog {
    private static final String DEFAULT_TAG = "BJPlayer";
    /**
     * Volatile, so a switch flipped on one thread is seen by logging calls on any other.
     */
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            // String.valueOf writes a null message as the text "null" instead of handing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
