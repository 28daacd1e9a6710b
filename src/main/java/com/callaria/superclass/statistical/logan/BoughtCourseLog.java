/*
 * Writes bought-course logs to two sinks, calling flush() right after each GTLog write. Tracker
 * gets a copy only when GTLogRockHelper.isBoughtCourseLogReport() returns true, while the GTLog
 * singleton gets every call. The object overloads turn their argument into a string and reuse
 * log(String, String). api, apiError and exception write straight to GTLog, skipping the Tracker
 * path.
 */
package com.callaria.superclass.statistical.logan;

import android.content.Context;

import com.callaria.gtlog.GTLog;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.rock.GTLogRockHelper;
import com.callaria.superclass.common.util.CommonDataUtils;

import java.util.Locale;

public class BoughtCourseLog {

    public static void init(Context context) {
    }

    public static void log(String tag, String msg) {
        if (GTLogRockHelper.isBoughtCourseLogReport()) {
            //使用track打印日志
            try {
                Tracker.d(tag, msg).track();
                MyLogger.d("BoughtCourseLog: 使用脚印上传日志");
            } catch (Exception e) {
                Tracker.e(e).track();
                MyLogger.e(tag ,"TBoughtCourseLog: racker日志上报异常: " + e);
            }
        }

        //使用新的日志上报
        try {
            GTLog gtLog = GTLog.INSTANCE;
            // The tag gets a prefix, so tag "Pay" becomes "StudyCenter-Pay" and a null tag becomes
            // "StudyCenter-null".
            gtLog.w(String.format("StudyCenter-%s", tag), msg);
            gtLog.flush();
            MyLogger.d("BoughtCourseLog: 使用GTLog上传日志");
        } catch (Exception e) {
            GTLog.INSTANCE.exception(tag, e);
            MyLogger.d("BoughtCourseLog: GTLog日志上传异常");
        }
    }

    public static void log(String tag, Object o) {
        log(tag, CommonDataUtils.getJsonStringByObject(o));
    }

    public static void log(String tag, String tips, Object o) {
        // For tips "order" the message reads "order:" followed by two spaces and the string from
        // getJsonStringByObject.
        log(tag, tips + ":  " + CommonDataUtils.getJsonStringByObject(o));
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
            // For tips "timeout" and code 500 this yields "api error is timeout, code is 500"; the
            // digits follow the device's default locale.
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
            // Uses the "BOUGHT-" prefix, unlike the "StudyCenter-" prefix in log, and passes 1 and
            // an empty argument array to this overload of w.
            gtLog.w(1, String.format("BOUGHT-%s", title), content, new Object[0]);
            gtLog.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
