/*
 * Package-private helper that writes error messages to logcat under one fixed tag.
 */
package com.ixtavan.dov.media;

import android.util.Log;

/**
 * 播放器层的日志输出
 */
class Logger {
    private static final String TAG = "dovplayer";

    static void error(String msg) {
        Log.e(TAG, msg);
    }
}
