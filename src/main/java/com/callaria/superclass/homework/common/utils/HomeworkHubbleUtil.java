/*
 * Reports homework analytics events through HubbleStatisticsUtils, one public static method per
 * event. Each method drops the report when the context is null. Otherwise it posts a Runnable to
 * ThreadManager's IO queue, and that Runnable later sends a fixed event id. Some events also carry
 * a small parameter map keyed "homeworktype" or "fileType". The string constants are codes whose
 * names match those two parameters, and no state is shared between calls.
 */
package com.callaria.superclass.homework.common.utils;

import android.content.Context;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.thread.ThreadManager;

import java.util.HashMap;

/**
 * A Utility class of hubble statistics for homework.
 * It encapsulates some common business methods.
 * These methods should be run in backend thread, so in order to prevent developers from
 * forgetting to run in backend thread, these events are passed into backend thread through
 * the method.
 */
public class HomeworkHubbleUtil {

    /**
     * 课后练习
     */
    public static final String HOMEWORK_TYPE_AFTER_CLASS_PRACTICE = "1";
    /**
     * 课后练习（网上课）
     */
    public static final String HOMEWORK_TYPE_AFTER_CLASS_PRACTICE_NETWORK = "101";
    /**
     * 课后练习（其他）
     */
    public static final String HOMEWORK_TYPE_AFTER_CLASS_PRACTICE_OTHER = "102";

    /**
     * 课程考试
     */
    public static final String HOMEWORK_TYPE_COURSE_EXAM = "2";
    /**
     * 分层考试
     */
    public static final String HOMEWORK_TYPE_STRATIFIED_EXAM = "3";

    /**
     * 入学摸底测试
     */
    public static final String HOMEWORK_TYPE_DIAGNOSTIC_EXAM = "4";
    /**
     * 期末考试
     */
    public static final String HOMEWORK_TYPE_FINAL_EXAM = "5";
    /**
     * 预习作业
     */
    public static final String HOMEWORK_TYPE_PREVIEW_ANSWER = "6";

    /**
     * 听说练习
     */
    public static final String HOMEWORK_TYPE_LISTEN_PRACTICE = "7";

    /**
     * 上传图片文件
     */
    public static final String UPLOAD_FILE_IMAGE = "11";

    /**
     * 上传音频文件
     */
    public static final String UPLOAD_FILE_AUDIO = "21";
    /**
     * 上传视频文件
     */
    public static final String UPLOAD_FILE_VIDEO = "31";


    /**
     * A null context makes the report disappear silently rather than fail. The context is captured
     * by the Runnable, so it stays referenced until the IO task has run.
     */
    public static void homeworkErrorBookPDFScan(Context context) {
        if (context == null) {
            return;
        }
        // The send is asynchronous: this method returns before HubbleStatisticsUtils.onEvent runs,
        // so nothing here orders the report relative to the caller's later work.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                HubbleStatisticsUtils.onEvent(context, "6471204249692160");
            }
        });
    }

    /**
     * Same null-check-then-post pattern as above; only the event id differs.
     */
    public static void homeworkErrorBookPDFGenerate(Context context) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                HubbleStatisticsUtils.onEvent(context, "6471205234239488");
            }
        });
    }


    /**
     * Sends homeworktype as the only parameter. HashMap accepts null values, so a null
     * homeworktype is still put into the map.
     */
    public static void homeworkExamSubmit(Context context, String homeworktype) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                // The map is created inside the Runnable on the IO thread, so each report gets its
                // own map and none is shared between threads.
                HashMap<String, String> map = new HashMap<>(1);
                map.put("homeworktype", homeworktype);
                HubbleStatisticsUtils.onEvent(context, "6471195620173824", map);
            }
        });
    }


    /**
     * Same shape as homeworkExamSubmit; only the event id differs, and homeworkSubmitFailure
     * reports the matching failure case.
     */
    public static void homeworkSubmitSuccess(Context context, String homeworktype) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("homeworktype", homeworktype);
                HubbleStatisticsUtils.onEvent(context, "6471200305342464", map);
            }
        });
    }


    public static void homeworkSubmitFailure(Context context, String homeworktype) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("homeworktype", homeworktype);
                HubbleStatisticsUtils.onEvent(context, "6471202468489216", map);
            }
        });
    }


    /**
     * Reports the upload-success event with fileType as its only parameter. The three-argument
     * overload below uses the same event id.
     */
    public static void homeworkFileUploadSuccess(Context context, String fileType) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("fileType", fileType);
                HubbleStatisticsUtils.onEvent(context, "6471217229293568", map);
            }
        });
    }

    /**
     * The same upload-success event as the overload above, plus extra parameters. extParams is
     * read only when the task runs, so changes the caller makes to it after this call may still be
     * included.
     */
    public static void homeworkFileUploadSuccess(Context context, String fileType, HashMap<String, String> extParams) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("fileType", fileType);
                if (extParams != null) {
                    // putAll runs after fileType is stored, so a "fileType" key inside extParams
                    // replaces the explicit fileType argument. A null extParams sends only
                    // fileType.
                    map.putAll(extParams);
                }
                HubbleStatisticsUtils.onEvent(context, "6471217229293568", map);
            }
        });
    }

    /**
     * The failure counterpart of homeworkFileUploadSuccess, with its own event id and the same
     * single fileType parameter.
     */
    public static void homeworkFileUploadFailure(Context context, String fileType) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("fileType", fileType);
                HubbleStatisticsUtils.onEvent(context, "6471218331150336", map);
            }
        });
    }


    /**
     * Parameterless event. homeworkAudioPrepareError and homeworkAudioFinished below follow the
     * same pattern with their own ids.
     */
    public static void homeworkAudioPrepared(Context context) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                HubbleStatisticsUtils.onEvent(context, "6471213583394816");
            }
        });
    }

    public static void homeworkAudioPrepareError(Context context) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                HubbleStatisticsUtils.onEvent(context, "6471214846601216");
            }
        });
    }

    public static void homeworkAudioFinished(Context context) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO,new Runnable() {
            @Override
            public void run() {
                HubbleStatisticsUtils.onEvent(context, "6471215998527488");
            }
        });
    }
}
