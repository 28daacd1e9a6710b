/*
 * Wraps android.util.Log so that every tag gets a fixed prefix, and drops all output unless
 * logging has been switched on through setEnableLog; it starts off. For example, i("Net", "x")
 * logs under the tag "HubbleAutoTrack_Net", but only when enabled.
 */
package com.valravia.hubble.sdk.autotrack.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "HubbleAutoTrack_";

    private static boolean enableLog = false;


    /**
     * The single-argument forms log with an empty sub-tag, so they use the bare prefix as the tag.
     */
    public static void d(String content) {
        d("", content);
    }

    public static void d(String subTag, String content) {
        if (!enableLog) {
            return;
        }
        Log.d(TAG + subTag, content);
    }

    public static void e(String subTag, String error) {
        if (!enableLog) {
            return;
        }
        Log.e(TAG + subTag, error);
    }

    public static boolean isLogEnabled() {
        return enableLog;
    }

    public static void i(String subTag, String content) {
        if (!enableLog) {
            return;
        }
        Log.i(TAG + subTag, content);
    }

    public static void setEnableLog(boolean enableLog) {
        Logger.enableLog = enableLog;
    }

    public static void w(String content) {
        w("", content);
    }

    public static void w(String subTag, String content) {
        if (!enableLog) {
            return;
        }
        Log.w(TAG + subTag, content);
    }

    public static void e(Throwable e) {
        e("", e);
    }

    public static void e(String subTag, Throwable e) {
        if (!enableLog) {
            return;
        }
        // The throwable is logged as its full stack trace text.
        Log.e(TAG + subTag, Log.getStackTraceString(e));
    }
}
