/*
 * Sends error reports as "app_error" events through Tracker with a fixed key and also logs each
 * one through MyLogger. One method takes fields already split out by the caller. The other derives
 * the fields from a Throwable and then sets a "crash" flag in shared preferences.
 */
package com.callaria.superclass.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

public class CrashReportHubbleUtil {


    /**
     * Passed as the key to every track call in this class.
     */
    private static final String KEY_CRASH_REPORT = "6245761721591808";

    /**
     * Puts the four caller-supplied fields into the event as given, with action_source always
     * "APP".
     */
    public static void reportExceptionToHubble(Context context, String crashType, String
            errorType, String errorMessage, String stack) {

        MyLogger.e(crashType, errorMessage);

        Tracker tracker = Tracker.obtain("app_error");

        Map<String, String> map = new HashMap<>();
        map.put("crash_type", crashType);
        map.put("error_type", errorType);
        map.put("error_message", errorMessage);
        map.put("error_stack", stack);
        map.put("action_source", "APP");
        tracker.withMap(map).track(KEY_CRASH_REPORT, true);
    }

    public static void reportExceptionToHubbleAndLogan(Context context, Throwable e, String
            methodTag) {
        if (e == null) {
            return;
        }

        // The prefixed tag becomes the map key itself, e.g. "CrashHandler_postError" when called
        // from BuglyUtil.postError, so the message is stored under a key that varies by caller.
        String methodTag2 = "CrashHandler_" + methodTag;
        // A null or empty message is replaced by "RxJava Error" for both the log and the event.
        String errorMessage = !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "RxJava Error";
        MyLogger.e(methodTag2, errorMessage);

        // The cause is "" when there is none; the cause's own message can still be null.
        String cause = (e.getCause() != null) ? e.getCause().getMessage() : "";
        String stack = Log.getStackTraceString(e);

        Tracker tracker = Tracker.obtain("app_error");

        Map<String, String> map = new HashMap<>();
        map.put(methodTag2, errorMessage);
        map.put("action_source", "APP");
        map.put("error_stack", stack);
        map.put("cause", cause);
        tracker.withMap(map).track(KEY_CRASH_REPORT, true);

        // Runs after tracking and commits synchronously, so the "crash" flag is stored before this
        // method returns.
        SharedPreferencesHelper.getInstance(context).
                put("crash", true).
                commit();
    }
}
