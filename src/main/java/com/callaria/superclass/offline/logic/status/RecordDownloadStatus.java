/*
 * Lists the statuses used in download statistics, each carrying the string that value() puts into
 * reported maps. RECORD_DB_FILE_FAIL is what DownloadStatisticsManager stores when both a database
 * failure and a file failure are reported for one batch delete.
 */
package com.callaria.superclass.offline.logic.status;

/**
 * 用于统计上报的记录状态
 */
public enum RecordDownloadStatus {
    RECORD_INIT("init"),
    RECORD_SUCCESS("success"),
    RECORD_FAIL("fail"),
    RECORD_DB_FAIL("dbFail"),
    RECORD_DB_FILE_FAIL("dbFileFail"),
    RECORD_FILE_FAIL("fileFail");

    private final String value;

    RecordDownloadStatus(final String name) {
        value = name;
    }

    public String value() {
        return value;
    }
}
