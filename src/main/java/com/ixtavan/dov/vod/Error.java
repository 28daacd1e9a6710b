/*
 * Lists the vod status codes and maps each to a readable name for logs.
 */
package com.ixtavan.dov.vod;

/**
 * vod 层错误码及其日志名称
 */
final class Error {
    static final int OK = 0;
    static final int NOT_INIT = -8001;
    static final int WAITING = -8004;
    static final int TIMEOUT = -8005;
    static final int NO_URL = -8011;
    static final int RETRY_CURRENT = -8012;
    static final int HOST_NOT_FOUND = -9002;
    /**
     * Returned when resolution was started and its result will arrive through a callback.
     */
    static final int PARSING = -9003;

    private Error() {
    }

    static String getName(int code) {
        switch (code) {
            case OK:
                return "OK";
            case NOT_INIT:
                return "NOT_INIT";
            case WAITING:
                return "WAITING";
            case TIMEOUT:
                return "TIMEOUT";
            case NO_URL:
                return "NO_URL";
            case RETRY_CURRENT:
                return "RETRY_CURRENT";
            case HOST_NOT_FOUND:
                return "HOST_NOT_FOUND";
            case PARSING:
                return "PARSING";
            default:
                // Unknown codes keep their number, e.g. -404 logs as ERROR(-404).
                return "ERROR(" + code + ")";
        }
    }
}
