/*
 * Sends preview-related analytics events. Each method builds a string-to-string map of class,
 * lesson and course identifiers plus a user number, then passes it to
 * HubbleStatisticsUtils.onEvent with a fixed event id. The earlier methods read the user number
 * from the SignInUser session, while the report methods take it as a parameter. uploadPlayTime is
 * the only method that keeps state: a call with enter = true stores a start time in the shared
 * startTime field, and a later call with enter = false reports the elapsed milliseconds, so the
 * two calls must come in that order.
 */
package com.callaria.superclass.homework.preview

import android.content.Context

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils

import java.util.HashMap

object PreviewHubbleHelper {
    /**
     * Wall-clock milliseconds written only by uploadPlayTime(enter = true); it holds 0 until the
     * first such call, and every closing call subtracts whatever value is held here.
     */
    var startTime: Long = 0;

    /**
     * The two question-type codes defined here, in the string form that uploadAnswerQuestionTime
     * sends as question_type.
     */
    val QUESTION_TYPE_INTERACTIVE: String = "1"
    val QUESTION_TYPE_NORMAL: String = "2"



    /**
     * Reports time spent answering a question: time goes out as stay_time unchanged apart from
     * toString, so its unit is whatever the caller measured. Omitted identifiers default to empty
     * strings and are still sent as keys with empty values.
     */
    fun uploadAnswerQuestionTime(
        context: Context,
        time: Long,
        questionType: String,
        clazzLessonNumber: String = "",
        clazzNumber: String = "",
        subClazzNumber: String = "",
        courseNumber: String = ""
    ) {
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap["clazz_lesson_number"] = clazzLessonNumber
        paramsMap["clazz_number"] = clazzNumber
        paramsMap["subclazz_number"] = subClazzNumber
        paramsMap["course_number"] = courseNumber

        // The user number comes from the current session, not from a parameter, so it reflects
        // whoever is signed in at the moment of the call.
        val stuNumber: String = SignInUser.getInstance().userId
        paramsMap["user_number"] = stuNumber

        paramsMap["stay_time"] = time.toString()
        paramsMap["question_type"] = questionType

        HubbleStatisticsUtils.onEvent(
            context,
            "6272500580116480",
            paramsMap
        )
    }

    /**
     * Reports entry to the video page with the four identifiers and the session user, then writes
     * a debug log; the next two methods follow the same pattern with their own event ids.
     */
    fun createPreviewVideoActivity(
        context: Context,
        clazzLessonNumber: String,
        clazzNumber: String,
        subclazzNumber: String,
        courseNumber: String
    ) {
        val paramsMap: HashMap<String, String> = java.util.HashMap()
        paramsMap["clazz_lesson_number"] = clazzLessonNumber
        paramsMap["clazz_number"] = clazzNumber
        paramsMap["subclazz_number"] = subclazzNumber
        paramsMap["course_number"] = courseNumber

        val stuNumber: String = SignInUser.getInstance().userId
        paramsMap["user_number"] = stuNumber

        HubbleStatisticsUtils.onEvent(
            context,
            "5785229994387456",
            paramsMap
        )

        MyLogger.d("课前预习: 上报 进入视频观看页面")
    }

    /**
     * Same map shape as createPreviewVideoActivity; only the event id and log text differ.
     */
    fun createPreviewExpiredActivity(
        context: Context,
        clazzLessonNumber: String,
        clazzNumber: String,
        subclazzNumber: String,
        courseNumber: String
    ) {
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap["clazz_lesson_number"] = clazzLessonNumber
        paramsMap["clazz_number"] = clazzNumber
        paramsMap["subclazz_number"] = subclazzNumber
        paramsMap["course_number"] = courseNumber

        val stuNumber: String = SignInUser.getInstance().userId
        paramsMap["user_number"] = stuNumber

        HubbleStatisticsUtils.onEvent(
            context,
            "5785220222642176",
            paramsMap
        )

        MyLogger.d("课前预习: 上报 访问逾期未完成页")
    }

    fun clickPreviewExpiredPlay(
        context: Context,
        clazzLessonNumber: String,
        clazzNumber: String,
        subclazzNumber: String,
        courseNumber: String
    ) {
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap["clazz_lesson_number"] = clazzLessonNumber
        paramsMap["clazz_number"] = clazzNumber
        paramsMap["subclazz_number"] = subclazzNumber
        paramsMap["course_number"] = courseNumber

        val stuNumber: String = SignInUser.getInstance().userId
        paramsMap["user_number"] = stuNumber

        HubbleStatisticsUtils.onEvent(
            context,
            "5785223236184064",
            paramsMap
        )
        MyLogger.d("课前预习: 上报 逾期未完成页 点击观看")
    }

    /**
     * Measures watch time in two calls: enter = true only records the start and sends nothing, and
     * enter = false reports the elapsed milliseconds as stay_time. For example, a start at
     * 1,000,000 and a stop at 1,045,000 sends stay_time 45000. The identifiers are read only by
     * the closing call, so the opening call can omit them.
     */
    fun uploadPlayTime(
        context: Context,
        enter: Boolean,
        clazzLessonNumber: String = "",
        clazzNumber: String = "",
        subclazzNumber: String = "",
        courseNumber: String = ""
    ) {
        if (enter) {
            startTime = System.currentTimeMillis()
            MyLogger.d("课前预习: 上报观看时长 开始观看时间$startTime")
        } else {
            // startTime is not reset after reporting, so a second closing call with no new opening
            // call measures from the same start.
            val durTime: Long = System.currentTimeMillis() - startTime
            MyLogger.d("课前预习: 上报观看时长 观看时长" + durTime + " 毫秒")

            val paramsMap: HashMap<String, String> = HashMap()
            paramsMap["clazz_lesson_number"] = clazzLessonNumber
            paramsMap["clazz_number"] = clazzNumber
            paramsMap["subclazz_number"] = subclazzNumber
            paramsMap["course_number"] = courseNumber
            paramsMap["stay_time"] = durTime.toString()

            val stuId: String = SignInUser.getInstance().userId
            paramsMap["user_number"] = stuId
            HubbleStatisticsUtils.onEvent(
                context,
                "5785238083168256",
                paramsMap
            )
        }
    }

    /**
     * 课前预习 - 页面访问 埋点上报
     */
    fun reportPreviewPageView(
        context: Context,
        clazzLessonNumber: String,
        clazzNumber: String,
        subclazzNumber: String,
        courseNumber: String,
        userNumber: String
    ) {
        // Here the user number is supplied by the caller, so the event carries exactly the value
        // passed, with no session lookup.
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap["clazz_lesson_number"] = clazzLessonNumber
        paramsMap["clazz_number"] = clazzNumber
        paramsMap["subclazz_number"] = subclazzNumber
        paramsMap["course_number"] = courseNumber
        paramsMap["user_number"] = userNumber

        HubbleStatisticsUtils.onEvent(
            context,
            "5785245223053312",
            paramsMap
        )
    }

    /**
     * 课前预习 - 预习页用户分享行为 埋点上报
     */
    fun reportPreviewShare(
        context: Context,
        clazzLessonNumber: String,
        clazzNumber: String,
        subclazzNumber: String,
        courseNumber: String,
        userNumber: String
    ) {
        // Same map as reportPreviewPageView; only the event id separates a share from a page view.
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap["clazz_lesson_number"] = clazzLessonNumber
        paramsMap["clazz_number"] = clazzNumber
        paramsMap["subclazz_number"] = subclazzNumber
        paramsMap["course_number"] = courseNumber
        paramsMap["user_number"] = userNumber

        HubbleStatisticsUtils.onEvent(
            context,
            "5785250473994240",
            paramsMap
        )
    }

    /**
     * 课前预习 - 视频重播 埋点上报
     */
    fun reportPreviewVideoReWatch(
        context: Context,
        clazzLessonNumber: String,
        clazzNumber: String,
        subclazzNumber: String,
        courseNumber: String,
        userNumber: String
    ) {
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap["clazz_lesson_number"] = clazzLessonNumber
        paramsMap["clazz_number"] = clazzNumber
        paramsMap["subclazz_number"] = subclazzNumber
        paramsMap["course_number"] = courseNumber
        paramsMap["user_number"] = userNumber
        HubbleStatisticsUtils.onEvent(
            context,
            "5785255836542976",
            paramsMap
        )
    }


    /**
     * 课前预习 - 用户完成预习 埋点上报
     */
    fun reportUserPreviewComplete(
        context: Context,
        lessonNumber: String,
        subclazzNumber: String,
        clazzNumber: String,
        userNumber: String,
        clazzLessonNumber: String
    ) {
        // Parameters come in the order lessonNumber, subclazzNumber, clazzNumber, userNumber,
        // clazzLessonNumber, which differs from the other methods, so positional callers must
        // follow it; this event sends lesson_number and no course_number.
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap["lesson_number"] = lessonNumber
        paramsMap["clazz_number"] = clazzNumber
        paramsMap["subclazz_number"] = subclazzNumber
        paramsMap["user_number"] = userNumber
        paramsMap["clazz_lesson_number"] = clazzLessonNumber
        HubbleStatisticsUtils.onEvent(
            context,
            "5790979372115968",
            paramsMap
        )
    }
}
