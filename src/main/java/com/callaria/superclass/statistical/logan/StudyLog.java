/*
 * Handles study logs the way BoughtCourseLog handles bought-course logs. Tracker gets a copy only
 * when GTLogRockHelper.isStudyLogReport() returns true. GTLog gets every message under a "STUDY-"
 * tag prefix and is flushed right after each write. Unlike BoughtCourseLog there are no object
 * overloads, and exception uses the same "STUDY-" prefix as log.
 */
package com.callaria.superclass.statistical.logan;

import android.content.Context;

import com.callaria.gtlog.GTLog;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.rock.GTLogRockHelper;

import java.util.Locale;

public class StudyLog {

    public static void init(Context context) {
    }

    public static void log(String tag, String msg) {
        if (GTLogRockHelper.isStudyLogReport()) {
            //使用track打印日志
            try {
                Tracker.d(tag, msg).track();
                MyLogger.d("StudyLog: 使用脚印系统上报");
            } catch (Exception e) {
                Tracker.e(e).track();
                MyLogger.e("StudyLog: 脚印系统上报异常");
            }
        }

        try {
            GTLog gtLog = GTLog.INSTANCE;
            // Tag "Video" becomes "STUDY-Video", and a null tag becomes "STUDY-null".
            gtLog.w(String.format("STUDY-%s", tag), msg);
            gtLog.flush();
            MyLogger.e("StudyLog: 使用GTLog上报");
        } catch (Exception e) {
            // A failed GTLog write is passed to GTLog.INSTANCE.exception with the raw tag, without
            // the "STUDY-" prefix.
            GTLog.INSTANCE.exception(tag, e);
            MyLogger.e("StudyLog: GTLog上报异常");
        }
    }

    public static void flush() {
        GTLog.INSTANCE.flush();
    }

    public static void api(String api, String response) {
        try {
            GTLog gtLog = GTLog.INSTANCE;
            gtLog.w(api, response);
            gtLog.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void apiError(String api, String tips, int errorCode) {
        try {
            GTLog gtLog = GTLog.INSTANCE;
            // %d is formatted with the default locale, so errorCode 404 prints with that locale's
            // digits.
            gtLog.w(api, String.format(Locale.getDefault(), "api error is %s, code is %d", tips, errorCode));
            gtLog.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear() {
        GTLog gtLog = GTLog.INSTANCE;
        gtLog.clearLogs();
    }

    public static void exception(String title, String content) {
        try {
            GTLog gtLog = GTLog.INSTANCE;
            gtLog.w(1, String.format("STUDY-%s", title), content, new Object[0]);
            gtLog.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
