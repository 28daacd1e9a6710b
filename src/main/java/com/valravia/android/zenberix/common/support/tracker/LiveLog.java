/*
 * Static helpers that turn a tag and a message into a Tracker event and send it at once. record
 * sends a detail-action event. Every recordWarn variant folds its optional extra text and stack
 * trace into a string map, then sends an app_warning event that carries that map.
 */
package com.valravia.android.zenberix.common.support.tracker;

import android.util.Log;

import java.util.HashMap;

/*
*  直播日志上报
* */
public class LiveLog {
    //日志上报开关打开
    public static boolean isAllowLoganReport = true;
    //仪表盘开关打开
    public static boolean isAllowReportHubble = true;


    /**
     * 普通日志信息上报
     */
    public static void record(String tag, String detailAction) {
        Tracker.d(tag, detailAction).track();
    }

    /**
     * 该类型日志是 Record 日志类型的扩展类型
     *
     * @param errorMessage 错误信息
     */
    public static void recordWarn(String tag, String errorMessage) {
        recordWarn(tag, errorMessage, null, null);
    }

    /**
     * 普通日志信息上报
     */
    public static void record(String tag, String detailAction, String extraParams) {
        Tracker.d(tag, detailAction).withExtraParam(extraParams).track();
    }

    /**
     * 该类型日志是 Record 日志类型的扩展类型
     *
     * @param errorMessage 错误信息
     * @param extraParams  扩展字段
     * @param cause        异常详情
     */
    public static void recordWarn(String tag, String errorMessage, String extraParams, Throwable cause) {
        HashMap<String, String> map = new HashMap<>();
        if (extraParams != null) {
            map.put("extra_params", extraParams);
        }
        if (cause != null) {
            map.put("error_stack", Log.getStackTraceString(cause));
        }
        // Keys in this map reach the report because build() copies the map first. The warning's
        // own extra_params and error_stack fields overwrite only when non-empty, and on an event
        // from Tracker.w(String) they are not.
        recordWarn(tag, errorMessage, map);
    }

    public static void recordWarn(String tag, String errorMessage, Throwable cause) {
        HashMap<String, String> map = new HashMap<>();
        map.put("error_stack", Log.getStackTraceString(cause));
        recordWarn(tag, errorMessage, map);
    }


    /**
     * 该类型日志是 Record 日志类型的扩展类型
     *
     */
    public static void recordWarn(String tag, String errorMessage, HashMap<String, String> extraParams) {
        // Tracker.recycle clears the map given to withMap right after sending, so a caller must
        // not reuse a map passed here.
        Tracker.w(errorMessage).withMap(extraParams).track();
    }

}
