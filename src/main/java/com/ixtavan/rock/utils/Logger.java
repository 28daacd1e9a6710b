/*
 * Gates the platform log under tag "Rock": d and e write only while enabled, and the volatile flag
 * lets a change made on any thread show on the next call.
 */
package com.ixtavan.rock.utils;

import android.util.Log;

/**
 * Log output of the toggle client, off unless RockBuilder.setLoggingEnabled(true).
 */
public class Logger {

    private static final String TAG = "Rock";
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
