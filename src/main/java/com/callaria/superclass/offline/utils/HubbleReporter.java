/*
 * Sends offline download analytics events through HubbleStatisticsUtils, one fixed event id per
 * report method, and reports the move-offline flow through Tracker with a stage number and
 * optional extra parameters. The two shorter reportMoveOffline overloads fill in defaults and call
 * the three-argument one, which also writes a debug log line.
 */
package com.callaria.superclass.offline.utils;

import android.content.Context;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;

import java.util.Map;

public class HubbleReporter {
    // 未开始
    public static int MOVE_OFFLINE_STAGE_NOT_START = 1;
    /**
     * Stage values are public statics without final, so they can be reassigned at runtime; callers
     * pass them as the stage argument.
     */
    public static int MOVE_OFFLINE_STAGE_DOWNLOADING_START = 2;
    public static int MOVE_OFFLINE_STAGE_DOWNLOADED_START = 3;
    public static int MOVE_OFFLINE_STAGE_DOWNLOADING_FINISHED = 4;
    public static int MOVE_OFFLINE_STAGE_DOWNLOADED_FINISHED = 5;
    // 错误
    public static int MOVE_OFFLINE_STAGE_ERROR = 6;

    /**
     * Opaque event ids handed to HubbleStatisticsUtils.onEvent.
     */
    private static final String EVENT_DOWNLOAD_ALL = "6192391676979200";
    private static final String EVENT_DOWNLOAD_LESSON = "6192391045670912";
    private static final String EVENT_DOWNLOAD_BROWSE = "6192389739210752";
    private static final String EVENT_LOOK_DOWNLOAD = "6192392397154304";

    public static void reportDownloadAll(Context context) {
        HubbleStatisticsUtils.onEvent(context, EVENT_DOWNLOAD_ALL);
    }

    public static void reportDownloadBrowse(Context context) {
        HubbleStatisticsUtils.onEvent(context, EVENT_DOWNLOAD_BROWSE);
    }

    public static void reportDownloadLesson(Context context) {
        HubbleStatisticsUtils.onEvent(context, EVENT_DOWNLOAD_LESSON);
    }

    public static void reportLookDownload(Context context) {
        HubbleStatisticsUtils.onEvent(context, EVENT_LOOK_DOWNLOAD);
    }

    private static final String EVENT_MOVE_OFFLINE = "11814912407201792";

    public static int MOVE_OFFLINE_STAGE_COMMON_LOG = 0;

    /**
     * 仅用作通用打印日志
     */
    public static void reportMoveOffline(String detailAction) {

        // Uses stage 0 and no extra parameters.
        reportMoveOffline(detailAction, MOVE_OFFLINE_STAGE_COMMON_LOG, null);
    }

    public static void reportMoveOffline(String detailAction, int stage) {
        reportMoveOffline(detailAction, stage, null);
    }

    public static void reportMoveOffline(String detailAction, int stage, Map<String, String> params) {
        MyLogger.d("GGGGG", "stage:" + stage + " detailAction:" + detailAction);
        // The detail action starts the tracked record, stage is attached as the int field "stage",
        // and params, null when a shorter overload was used, are added through withMap before
        // tracking under EVENT_MOVE_OFFLINE.
        Tracker.d(detailAction).withInt("stage", stage).withMap(params).track(EVENT_MOVE_OFFLINE);
    }
}
