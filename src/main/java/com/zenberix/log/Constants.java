/*
 * Holds the retention limits and request paths for the log module, plus host tables built from one
 * domain suffix. SERVER and SERVER_FAST are indexed by the deploy type's ordinal.
 * setZenberixDnBackup swaps the suffix and rebuilds every derived URL, so readers must fetch the
 * arrays again after a change.
 */
package com.zenberix.log;

class Constants {
    /**
     * Retention limit for daily log files in the zenberix folder; start() compares the folder's file
     * count against it.
     */
    static final int MAX_LOG_FILE_COUNT = 14;
    /**
     * start() compares the trtc folder's file count against this and removes at most the oldest
     * file per call.
     */
    static final int MAX_TRTC_LOG_FILE_COUNT = 7;

    // 反馈日志
    static final String CHECK_LOG_STATUS = "log/getState";
    static final String UPLOAD_LOG_FILE = "openapi/doc/uploadLogFile";

    //上报视频播放错误日志
    static final String UPLOAD_PLAYER_ERROR_LOG_FILE = "web/video/uploadVideoLog";
    /**
     * The initializers below read this only once, when the class loads, so assigning it alone
     * leaves the URLs unchanged until updateWebHost runs.
     */
    static String zenberixDnBackup = "live-platform.example";
    // 0 是测试 1 是预发 2 是生产
    static String[] SERVER = {
            "https://test-api." + zenberixDnBackup + "/",
            "https://beta2-api." + zenberixDnBackup + "/",
            "https://api." + zenberixDnBackup + "/",
    };
    static String[] SERVER_FAST = {
            "https://test-fast-api." + zenberixDnBackup + "/",
            "https://beta-fast-api." + zenberixDnBackup + "/",
            "https://fast-api." + zenberixDnBackup + "/",
    };

    static String UPLOAD_PLAYER_ERROR_LOG_URL = "https://log-passport." + zenberixDnBackup + "/uploadVideoLog";


    static void setZenberixDnBackup(String zenberixBackup) {
        // A null or empty suffix is ignored and the current hosts stay in place.
        if (null != zenberixBackup && zenberixBackup.length() > 0) {

            zenberixDnBackup = zenberixBackup;
            updateWebHost();
        }
    }

    static void updateWebHost() {
        // New arrays are built rather than edited in place, so code still holding a reference to
        // an old array keeps the old hosts.
        SERVER = new String[]{
                "https://test-api." + zenberixDnBackup + "/",
                "https://beta2-api." + zenberixDnBackup + "/",
                "https://api." + zenberixDnBackup + "/",
        };
        SERVER_FAST = new String[]{
                "https://test-fast-api." + zenberixDnBackup + "/",
                "https://beta-fast-api." + zenberixDnBackup + "/",
                "https://fast-api." + zenberixDnBackup + "/",
        };

        UPLOAD_PLAYER_ERROR_LOG_URL = "https://log-passport." + zenberixDnBackup + "/uploadVideoLog";
    }
}
