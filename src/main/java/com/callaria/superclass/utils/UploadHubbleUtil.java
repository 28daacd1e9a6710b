/*
 * Reports file-upload outcomes as statistics events through HubbleStatisticsUtils.onEvent. Each of
 * the four methods returns at once for a null context. Otherwise it posts a task to the IO thread
 * of ThreadManager that builds a map with a "fileType" entry, adds any extras, and sends the map
 * under the success or failure event id. The string constants are the values callers pass as
 * fileType or as related type codes.
 */
package com.callaria.superclass.utils;

import android.content.Context;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.thread.ThreadManager;

import java.util.HashMap;

public class UploadHubbleUtil {

    /**
     * fileType codes for direct uploads of images, audio and video.
     */
    public static final String UPLOAD_FILE_IMAGE = "11";
    public static final String UPLOAD_FILE_AUDIO = "21";
    public static final String UPLOAD_FILE_VIDEO = "31";

    /**
     * fileType codes for the same three media types uploaded through Aliyun.
     */
    public static final String UPLOAD_ALIYUN_FILE_IMAGE = "12";
    public static final String UPLOAD_ALIYUN_FILE_AUDIO = "22";
    public static final String UPLOAD_ALIYUN_FILE_VIDEO = "32";

    /**
     * 获取上传串
     */
    public static final String HOMEWORK_TYPE_ALIYUN_UNIQUE_NAME = "30";

    /**
     * 获取阿里token
     */
    public static final String HOMEWORK_TYPE_ALIYUN_TOKEN = "40";

    /**
     * Event ids under which onEvent records successes and failures; the success and failure
     * methods differ only in which id they send.
     */
    private static final String SUCCESS_EVENT_ID = "6471217229293568";
    private static final String FAILURE_EVENT_ID = "6471218331150336";

    /**
     * Sends a failure event carrying only the file type; the caller does not wait, because the
     * event is built and sent on the IO thread.
     */
    public static void fileUploadFailure(final Context context, final String fileType) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("fileType", fileType);
                HubbleStatisticsUtils.onEvent(context, FAILURE_EVENT_ID, map);
            }
        });

    }

    public static void fileUploadSuccess(final Context context, final String fileType) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("fileType", fileType);
                HubbleStatisticsUtils.onEvent(context, SUCCESS_EVENT_ID, map);
            }
        });
    }

    /**
     * Like the two-argument failure method, but extra entries are added after "fileType", so an
     * extras key named "fileType" replaces the given type. The extras map is read when the task
     * runs, not when this is called, so later changes the caller makes to it can show up in the
     * event.
     */
    public static void fileUploadFailure(final Context context, final String fileType, final HashMap<String, String> extras) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("fileType", fileType);
                if (extras != null) {
                    map.putAll(extras);
                }
                HubbleStatisticsUtils.onEvent(context, FAILURE_EVENT_ID, map);
            }
        });

    }

    /**
     * Success counterpart of the extras variant, with the same override and read-later behavior.
     */
    public static void fileUploadSuccess(final Context context, final String fileType, final HashMap<String, String> extras) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("fileType", fileType);
                if (extras != null) {
                    map.putAll(extras);
                }
                HubbleStatisticsUtils.onEvent(context, SUCCESS_EVENT_ID, map);
            }
        });
    }
}
