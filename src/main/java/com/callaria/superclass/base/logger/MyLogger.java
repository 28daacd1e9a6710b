/*
 * Static logging facade around a replaceable Printer. The tagged d, e, i, v, w and json methods
 * have empty bodies, and the untagged forms forward to them with an empty tag, so those calls
 * produce no output from this class. t, printer, addLogAdapter and clearLogAdapters act on the
 * shared printer.
 */
package com.callaria.superclass.base.logger;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.logger.core.LogAdapter;
import com.callaria.superclass.base.logger.core.LoggerPrinter;
import com.callaria.superclass.base.logger.core.Printer;
import com.callaria.superclass.base.logger.core.Utils;

public class MyLogger {
    public final static String TAG_WEB = "Web";       //web日志
    public final static String TAG_STATISTICAL = "Statistical";
    public final static String TAG_TRACKER = "Tracker";
    public final static String TAG_NETWORK = "Network"; //网络请求日志

    private static final String DEFAULT_TAG = "MyLogger";
    public static final boolean isDebug = false;
    public static boolean isShowDefault = true;
    public static boolean isShowThread = false;
    public static boolean isShowMethodStack = false;

    /**
     * Shared by every static method; it starts as a LoggerPrinter and is replaced only through
     * printer(Printer).
     */
    @NonNull
    private static Printer printer = new LoggerPrinter();

    public static void init() {
        updateStrategy();
    }

    public static void updateStrategy() {
    }

    /**
     * Returns whatever the current printer's t gives for the tag, so calls chain off the shared
     * printer.
     */
    public static Printer t(@Nullable String tag) {
        return printer.t(tag);
    }

    public static void d(String message, @Nullable Object arg) {
    }

    public static void d(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void e(Throwable throwable) {
    }

    public static void i(String tag, String message) {
    }

    public static void v(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }

    public static void json(String tag, String json, @Nullable String headerString) {
    }

    /**
     * TextUtils.isEmpty treats null as empty, so null or zero-length messages return early; the
     * other untagged forms forward without this check.
     */
    public static void d(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        d("", message);
    }

    public static void e(String message) {
        e("", message);
    }

    public static void i(String message) {
        i("", message);
    }

    public static void v(String message) {
        v("", message);
    }

    public static void w(String message) {
        w("", message);
    }
    public static void printer(@NonNull Printer printer) {
        MyLogger.printer = Utils.checkNotNull(printer);
    }

    public static void addLogAdapter(@NonNull LogAdapter adapter) {
        printer.addAdapter(Utils.checkNotNull(adapter));
    }

    public static void clearLogAdapters() {
        printer.clearLogAdapters();
    }
}
