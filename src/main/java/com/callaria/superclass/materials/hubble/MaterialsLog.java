/*
 * Writes materials logging through GTLoganUtil.w. Each write catches any Exception it throws and
 * prints the stack trace, so such a failure does not reach the caller. init, clear and flush do
 * nothing.
 */
package com.callaria.superclass.materials.hubble;

import android.content.Context;

import com.callaria.superclass.common.util.GTLoganUtil;

import java.util.Locale;

/**
 * 日志记录工具类
 */
public class MaterialsLog {

    public static void init(Context context) {

    }

    public static void log(String tag, String log) {
        try {
            // Only this method prefixes the tag, so the tag "Download" becomes
            // "MATERIALS-Download".
            GTLoganUtil.w(String.format("MATERIALS-%s", tag), log);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void api(String name, String desc) {
        try {
            GTLoganUtil.w(name, desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void apiError(String name, String params, int code) {
        try {
            // For example, params "id=3" with code 404 give "api error is id=3, code is 404".
            GTLoganUtil.w(name, String.format(Locale.getDefault(),
                    "api error is %s, code is %d", params, code));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exception(String name, String params) {
        try {
            GTLoganUtil.w(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void clear() {

    }

    public static void flush() {

    }
}
