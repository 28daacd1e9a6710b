/*
 * Static logcat helpers for the log module; the class cannot be instantiated.
 */
package com.zenberix.log;

import android.util.Log;

/**
 * 日志模块自己的日志: 打到 logcat
 */
class LogWrapper {

    private LogWrapper() {
    }

    static void d(String tag, String msg) {
        // String.valueOf logs a null message as the text null.
        Log.d(tag, String.valueOf(msg));
    }

    static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
