// Stand-in for Meituan-Dianping's Logan file logger (com.dianping.logan.Logan), which no registry
// serves. Its native encrypted log store is not available here: writes are dropped, no log file is
// kept, so there is nothing to list or upload.
package com.dianping.logan;

import java.util.Collections;
import java.util.Map;

public final class Logan {
    private Logan() {
    }

    public static void init(LoganConfig config) {
    }

    public static void setDebug(boolean debug) {
    }

    public static void w(String log, int type) {
    }

    /** Day of each stored log file to its size; no files are stored here. */
    public static Map<String, Long> getAllFilesInfo() {
        return Collections.emptyMap();
    }

    public static void s(String url, String date, String appId, String unionId, String deviceId,
            String buildVersion, String appVersion, SendLogCallback callback) {
    }
}
