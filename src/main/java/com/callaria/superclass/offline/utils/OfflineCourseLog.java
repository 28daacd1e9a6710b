/*
 * Each method records the message twice: as a Tracker event sent to the business table, with an
 * optional key-value field, and in the local log under the tag OfflineCourseLog at debug or error
 * level matching the method name.
 */
package com.callaria.superclass.offline.utils;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.util.CommonDataUtils;

public class OfflineCourseLog {

    private static final String OFFLINE_COURSE_LOG_TAG = "OfflineCourseLog";

    public static void d(String msg) {
        Tracker.d(msg).trackToBizTable();
        MyLogger.d(OFFLINE_COURSE_LOG_TAG, msg);
    }

    public static void e(String msg) {
        Tracker.d(msg).trackToBizTable();
        MyLogger.e(OFFLINE_COURSE_LOG_TAG, msg);
    }


    /**
     * The item is stored under the fixed key "status".
     */
    public static void d(String msg, String item) {
        Tracker.d(msg).withString("status", item).trackToBizTable();
        MyLogger.d(OFFLINE_COURSE_LOG_TAG, msg + "\t" + item);
    }

    public static void e(String msg, String keyName, Object content) {
        Tracker.d(msg).withString(keyName, CommonDataUtils.getJsonStringByObject(content)).trackToBizTable();
        MyLogger.e(OFFLINE_COURSE_LOG_TAG, msg);
    }

    public static void d(String msg, String key, String value) {
        Tracker.d(msg).withString(key, value).trackToBizTable();
        MyLogger.d(OFFLINE_COURSE_LOG_TAG, msg + "\t" + key + " = " + value);
    }

    /**
     * Unlike d with a String value, the value is JSON-serialized before tracking, while the local
     * log line shows it raw.
     */
    public static void e(String msg, String key, String value) {
        Tracker.d(msg).withString(key, CommonDataUtils.getJsonStringByObject(value)).trackToBizTable();
        MyLogger.e(OFFLINE_COURSE_LOG_TAG, msg + "\t" + key + " = " + value);
    }

    public static void d(String msg, String key, int value) {
        Tracker.d(msg).withInt(key, value).trackToBizTable();
        MyLogger.d(OFFLINE_COURSE_LOG_TAG, msg + "\t" + key + " = " + value);
    }

    /**
     * Overloads are chosen by static type: a String argument picks d(String, String, String),
     * which tracks the raw value, while any other object is serialized to JSON here and left out
     * of the local log line.
     */
    public static void d(String msg, String keyName, Object content) {
        Tracker.d(msg).withString(keyName, CommonDataUtils.getJsonStringByObject(content)).trackToBizTable();
        MyLogger.d(OFFLINE_COURSE_LOG_TAG, msg);
    }
}
