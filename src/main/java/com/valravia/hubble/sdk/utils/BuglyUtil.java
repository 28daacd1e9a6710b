/*
 * Forwards crash and exception reports to a single registered handler. Until registerReportHandler
 * is called, or after it is called with null, both post methods do nothing.
 */
package com.valravia.hubble.sdk.utils;

public class BuglyUtil {

    public static final String HUBBLE_PROCESS_TAG = "hubble";
    public static final String BUGLY_FREE_APP_ID = "BUGLY_APP_ID_PLACEHOLDER";

    private static CrashReportHandler sCrashReportHandler;

    public interface CrashReportHandler {
        void reportCrash(Throwable throwable);
        void reportException(Throwable throwable);
    }

    /**
     * 通过已注册的处理器上报崩溃
     */
    public static void postCrashReport(Throwable throwable) {
        if (sCrashReportHandler != null) {
            sCrashReportHandler.reportCrash(throwable);
        }
    }

    public static void postExceptionReport(Throwable throwable) {
        if (sCrashReportHandler != null) {
            sCrashReportHandler.reportException(throwable);
        }
    }

    /**
     * Replaces any earlier handler; only one is kept.
     */
    public static void registerReportHandler(CrashReportHandler handler) {
        sCrashReportHandler = handler;
    }

}
