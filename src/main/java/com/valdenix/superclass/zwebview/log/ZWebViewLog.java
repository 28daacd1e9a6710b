/*
 * Forwards key and info records to one process-wide callback; records are dropped while no
 * callback is set.
 */
package com.valdenix.superclass.zwebview.log;

public class ZWebViewLog {
    public interface RecordCallBack {
        void recored(String key, String info);
    }


    private static RecordCallBack recordCallBack;

    public static void setRecordCallBack(RecordCallBack callBack) {
        ZWebViewLog.recordCallBack = callBack;
    }

    public static void record(String key, String info) {
        // Copied to a local so the callback cannot be cleared between the null check and the call.
        RecordCallBack callBack = recordCallBack;
        if (callBack != null) {
            callBack.recored(key, info);
        }
    }
}
