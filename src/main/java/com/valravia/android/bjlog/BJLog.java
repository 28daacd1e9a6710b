package com.valravia.android.bjlog;

import android.util.Log;

/**
 * The app's debug log: json() writes a JSON text (e.g. a report's parameters) to the log.
 */
public class BJLog {

    private static final String TAG = "BJLog";

    public static void json(String json) {
        Log.d(TAG, json == null ? "null" : json);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
