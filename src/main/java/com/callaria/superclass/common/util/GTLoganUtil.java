/*
 * Writes log lines to GTLog, tagged with the location of the calling code. The static e and w
 * methods log one message at once and, when GTLogRockHelper's toggle is on, also send it through
 * Tracker; e passes a leading 1 to GTLog.w that w leaves out. The singleton collects "key =
 * value," entries from put and putJson in one shared buffer, and commit or commitException drops
 * the final comma, writes them as one line and empties the buffer. Chains must start from
 * getInstance(), since put and putJson return the static instance.
 */
package com.callaria.superclass.common.util;

import android.text.TextUtils;

import com.callaria.gtlog.GTLog;
import com.callaria.superclass.JsonUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.rock.GTLogRockHelper;

import java.util.Arrays;

/**
 * GTLog使用类
 */
public class GTLoganUtil {
    /**
     * Created lazily by getInstance with double-checked locking; its buffer is shared by every
     * caller.
     */
    private static GTLoganUtil instance;
    private StringBuilder buffer;

    private static final String LOG_PACKAGE_PREFIX = "com.callaria.superclass.";

    private GTLoganUtil() {
        buffer = new StringBuilder();
    }

    private static String simplifyClassName(String className) {
        // com.callaria.superclass.home.welcome.Activity
        if (TextUtils.isEmpty(className) || className.length() < LOG_PACKAGE_PREFIX.length()) {
            return "";
        }
        // Drops as many leading characters as the prefix has and keeps the next two segments, so
        // the example above becomes "home-welcome". A single remaining segment comes back in
        // brackets, like "[App]", and a name shorter than the prefix gives "".
        className = className.substring(LOG_PACKAGE_PREFIX.length());
        String[] split = className.split("\\.");
        StringBuilder name = new StringBuilder();
        if (split.length >= 2) {
            name.append(split[0]).append("-").append(split[1]);
        } else {
            name.append(Arrays.toString(split));
        }
        return name.toString();
    }

    private static String getCallerLocation(StackTraceElement[] ste) {
        // Frame 0 is the logging method that created the Throwable, so frame 1 is its caller; the
        // result looks like "home-welcome.(WelcomeActivity.java:42)<onCreate>".
        String cls = ste[1].getClassName();
        String file = ste[1].getFileName();
        String method = ste[1].getMethodName();
        int lineNumber = ste[1].getLineNumber();
        return simplifyClassName(cls) + ".(" + file + ":" + lineNumber + ")<" + method + ">";
    }

    public static void e(String str) {
        if (GTLogRockHelper.isGTLogOtherAllEnable()) {
            // 逻辑错误
            Tracker.d("", str).track();
        }
        GTLog.INSTANCE.w(1, getCallerLocation(new Throwable().getStackTrace()), str);
    }

    public static void e(String tag, String str) {
        if (GTLogRockHelper.isGTLogOtherAllEnable()) {
            // 逻辑错误
            Tracker.d(tag, str).track();
        }
        GTLog.INSTANCE.w(1, getCallerLocation(new Throwable().getStackTrace()), str);
    }

    public static GTLoganUtil getInstance() {
        if (instance == null) {
            synchronized (GTLoganUtil.class) {
                if (instance == null) {
                    instance = new GTLoganUtil();
                }
            }
        }
        return instance;
    }

    public static void w(String str) {
        if (GTLogRockHelper.isGTLogOtherAllEnable()) {
            Tracker.d("", str).track();
        }
        GTLog.INSTANCE.w(getCallerLocation(new Throwable().getStackTrace()), str);
    }

    public static void w(String tag, String str) {
        if (GTLogRockHelper.isGTLogOtherAllEnable()) {
            Tracker.d(tag, str).track();
        }
        GTLog.INSTANCE.w(getCallerLocation(new Throwable().getStackTrace()), str);
    }

    /**
     * 提交日志至用户设备
     */
    public void commit() {
        // An empty buffer writes nothing, so a commit with no earlier put has no effect.
        if (buffer.length() == 0) {
            return;
        }

        // 删除最后一个","
        buffer.deleteCharAt(buffer.length() - 1);

        GTLog.INSTANCE.w(getCallerLocation(new Throwable().getStackTrace()), buffer.toString());

        // 清空缓存区域
        buffer.delete(0, buffer.length());
    }

    public void commitException() {
        if (buffer.length() == 0) {
            return;
        }

        // 删除最后一个","
        buffer.deleteCharAt(buffer.length() - 1);

        // Same as commit, but uses the GTLog.w form with the leading 1, matching the static e
        // methods.
        GTLog.INSTANCE.w(1, getCallerLocation(new Throwable().getStackTrace()), buffer.toString());

        // 清空缓存区域
        buffer.delete(0, buffer.length());
    }

    /**
     * 往log中添加数据,数据的格式为key = value
     */
    public GTLoganUtil put(String key, Object value) {
        String text = key + " = %";

        // Only Integer, String and Boolean are formatted, so put("count", 3) appends "count = 3,".
        // A Long, a null or any other type is skipped without any log entry.
        if (value instanceof Integer) {
            text += "d";
        } else if (value instanceof String) {
            text += "s";
        } else if (value instanceof Boolean) {
            text += "b";
        } else {
            return instance;
        }

        // 最后一个","格式字符串在提交时中去掉
        try {
            // A key holding a format character such as % can make String.format throw; that is
            // logged through GTLog.exception and the entry is dropped.
            text = String.format(text + ",", value);
            buffer.append(text);
        } catch (Exception e) {
            GTLog.INSTANCE.exception(getCallerLocation(new Throwable().getStackTrace()), e);
        }
        return instance;
    }

    /**
     * 添加json格式的对象信息
     */
    public GTLoganUtil putJson(String key, Object value) {
        // The value is serialised with JsonUtils after a tab; if serialisation fails, the failure
        // is logged and nothing is appended.
        try {
            // A "," is appended here, like put, and commit removes the last one.
            String text = key + " = " + "\t" + JsonUtils.getJsonStringByObject(value) + ",";
            buffer.append(text);
        } catch (Exception e) {
            GTLog.INSTANCE.exception(getCallerLocation(new Throwable().getStackTrace()), e);
        }
        return instance;
    }
}
