// Stand-in for the room engine's native-side logger (org.xplatform_util.Logger, not in the tree, no registry
// serves it): writes to logcat.
package org.xplatform_util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "xplatform";

    private Logger() {}

    public static void LogI(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void LogW(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void LogE(String msg) { Log.e(TAG, String.valueOf(msg)); }
}
