/*
 * Records preview analytics events through HubbleStatisticsUtils without blocking the caller: each
 * method returns at once on a null context, otherwise posts a task to the ThreadManager IO thread
 * that builds any parameter map and calls onEvent with a fixed event id. The answer-submit events
 * tag themselves with homeworktype from a shared static field, the video events other than load
 * failure send no parameters, and the seek event builds a five-entry map that includes the
 * signed-in user id.
 */
package com.callaria.superclass.homework.preview.utils;

import android.content.Context;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.thread.ThreadManager;

import java.util.HashMap;

public class UploadHubbleStatisticalUtil {
    /**
     * Public, static and not final, so any code can change it; the tasks read it when they run,
     * not when they are posted.
     */
    public static String HOMEWORK_TYPE_PREVIEW_ANSWER = "6";

    /**
     * The null check runs on the calling thread, so a null context drops the event here instead of
     * failing later on the IO thread.
     */
    public static void previewAnswerSubmit(final Context context) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () -> {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("homeworktype", HOMEWORK_TYPE_PREVIEW_ANSWER);
            HubbleStatisticsUtils.onEvent(context, "6471195620173824", params);
        });
    }

    public static void previewAnswerSubmitSuccess(final Context context) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () -> {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("homeworktype", HOMEWORK_TYPE_PREVIEW_ANSWER);
            HubbleStatisticsUtils.onEvent(context, "6471200305342464", params);
        });
    }

    public static void previewAnswerSubmitFail(final Context context) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () -> {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("homeworktype", HOMEWORK_TYPE_PREVIEW_ANSWER);
            HubbleStatisticsUtils.onEvent(context, "6471202468489216", params);
        });
    }

    public static void previewVideoLoadSuccess(final Context context) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () ->
            HubbleStatisticsUtils.onEvent(context, "6471209358026752")
        );
    }

    /**
     * The caller's map is passed on as is and read only when the task runs, so changes made to it
     * after this call can show up in the event.
     */
    public static void previewVideoLoadFail(final Context context, final HashMap<String, String> params) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () ->
            HubbleStatisticsUtils.onEvent(context, "6471212324579328", params)
        );
    }

    public static void previewVideoPlayFinish(final Context context) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () ->
            HubbleStatisticsUtils.onEvent(context, "6471211207190528")
        );
    }

    public static void previewVideoScan(final Context context) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () ->
            HubbleStatisticsUtils.onEvent(context, "6471208075421696")
        );
    }

    /**
     * All four string arguments go into the map unchecked, so a null argument becomes a null value
     * under its key.
     */
    public static void previewSeekVideoProgress(final Context context, final String clazzNumber, final String subclazzNumber,
                                         final String clazzLessonNumber, final String videoTuozhuaiType) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () -> {
            HashMap<String, String> params = new HashMap<>(5);
            // The user id is read on the IO thread when the task runs, so it reflects whoever is
            // signed in at that moment.
            params.put("user_number", SignInUser.getInstance().getUserId());
            params.put("clazz_number", clazzNumber);
            params.put("subclazz_number", subclazzNumber);
            params.put("clazz_lesson_number", clazzLessonNumber);
            params.put("video_tuozhuai_type", videoTuozhuaiType);
            HubbleStatisticsUtils.onEvent(context, "7139103136638976", params);
        });
    }

}
