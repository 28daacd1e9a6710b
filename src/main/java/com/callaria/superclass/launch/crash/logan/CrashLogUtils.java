/*
 * Static helpers that write crash and API log lines through GTLoganUtil.w, each choosing its own
 * log key and message text. Every write sits in a try/catch that prints the stack trace, so a
 * logging failure never reaches the caller.
 */
package com.callaria.superclass.launch.crash.logan;

import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.GTLoganUtil;

import java.util.Locale;

public class CrashLogUtils {

    /**
     * The key is built from the module, so module "net" logs under "CrashLog-net".
     */
    public static void log(String module, String msg) {
        try {
            String logKey = String.format("CrashLog-%s", module);
            GTLoganUtil.w(logKey, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void log(String msg) {
        log("record", msg);
    }

    /**
     * A String argument binds to the (String, String) overload, so only non-String objects are
     * turned into JSON here.
     */
    public static void log(String module, Object msg) {
        log(module, CommonDataUtils.getJsonStringByObject(msg));
    }

    public static void log(String module, String prefix, Object msg) {
        log(module, prefix + ":  " + CommonDataUtils.getJsonStringByObject(msg));
    }

    public static void exception(String module, String msg) {
        try {
            String logKey = "crash";
            GTLoganUtil.w(logKey, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void api(String api, String msg) {
        try {
            String logKey = api;
            GTLoganUtil.w(logKey, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats with the default locale. A format whose conversion cannot take an int, such as %f,
     * throws IllegalFormatConversionException in String.format; the catch below handles it and
     * nothing is written.
     */
    public static void apiError(String error, String format, int errorCode) {
        try {
            String logKey = error;
            GTLoganUtil.w(logKey, String.format(Locale.getDefault(), format, errorCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear() {

    }
}
