// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.library.Bugly), from the app's calls.
// Nothing is uploaded: it keeps the settings and user data in memory, and caught exceptions are
// only printed to the log. testCrash does not crash the app.
package com.tencent.bugly.library;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Bugly {

    private static final String TAG = "BuglyStandIn";
    private static final Map<String, String> USER_DATA = new ConcurrentHashMap<>();
    private static volatile BuglyBuilder builder;
    private static volatile String userId;
    private static volatile String caseLabels;
    private static volatile String[] attachmentPaths;

    public static void init(Context context, BuglyBuilder buglyBuilder) {
        builder = buglyBuilder;
        if (buglyBuilder != null) {
            userId = buglyBuilder.userId;
        }
    }

    public static boolean isInited() {
        return builder != null;
    }

    public static void putUserData(Context context, String key, String value) {
        if (key != null && value != null) {
            USER_DATA.put(key, value);
        }
    }

    public static String getUserData(String key) {
        return key == null ? null : USER_DATA.get(key);
    }

    public static void updateUserId(Context context, String id) {
        userId = id;
    }

    public static void setCaseLabels(String labels) {
        caseLabels = labels;
    }

    public static void setAdditionalAttachmentPaths(String[] paths) {
        attachmentPaths = paths;
    }

    public static void handleCatchException(Thread thread, Throwable throwable, String extraMessage, byte[] extraData) {
        Log.w(TAG, "caught exception on " + (thread == null ? "?" : thread.getName()), throwable);
    }

    public static void testCrash(int crashType) {
        Log.w(TAG, "testCrash(" + crashType + ") ignored");
    }
}
