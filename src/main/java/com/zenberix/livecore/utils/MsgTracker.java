package com.zenberix.livecore.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Traces the room server's messages to logcat in debuggable builds.
 */
public class MsgTracker {

    private static final String TAG = "MsgTracker";

    public static void trackMSG(Context context, String text) {
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.v(TAG, text);
        }
    }
}
