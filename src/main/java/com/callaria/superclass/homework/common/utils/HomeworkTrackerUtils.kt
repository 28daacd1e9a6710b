/*
 * Sends tracking events for exam questionnaire and jump-URL requests and for URLs opened on
 * preview pages. Each event has a fixed event name and carries the result or URL in its action
 * value.
 */
package com.callaria.superclass.homework.common.utils

import com.callaria.superclass.base.statistical.Tracker

object HomeworkTrackerUtils {

    private const val DIAGNOSTIC_EXAM_REQUEST_QUESTIONNAIRE = "diagnostic_exam_request_questionnaire"
    /**
     * Exam type codes are compared as strings against examType in examRequestJumpUrl.
     */
    private const val TYPE_DIAGNOSTIC_EXAM = "3"

    private const val DIAGNOSTIC_EXAM_REQUEST_JUMP_URL = "diagnostic_exam_request_exam_jump_url"

    private const val TYPE_FINAL_EXAM = "4"
    private const val FINAL_EXAM_REQUEST_JUMP_URL = "final_exam_request_exam_jump_url"

    private const val PREVIEW_VIDEO_PAGE_URL = "preview_video_url"
    private const val PREVIEW_INTERACTIVE_PAGE_QUESTION_URL = "preview_interactive_question_url"

    fun diagnosticExamRequestQuestionnaire(result:String?) {
        Tracker.s(DIAGNOSTIC_EXAM_REQUEST_QUESTIONNAIRE).withActionValue("请求摸底测问卷接口-$result").track()
    }

    /**
     * An examType of "3" reports a diagnostic exam and "4" a final exam; any other value sends
     * nothing. A null result appears as "null" in the text.
     */
    fun examRequestJumpUrl(result:String?,examType:String) {
        if (TYPE_DIAGNOSTIC_EXAM == examType) {
            Tracker.s(DIAGNOSTIC_EXAM_REQUEST_JUMP_URL).withActionValue("请求摸底测jumpUrl-$result").track() //摸底测jumpUrl
        } else if (TYPE_FINAL_EXAM == examType) {
            Tracker.s(FINAL_EXAM_REQUEST_JUMP_URL).withActionValue("请求结课测jumpUrl-$result").track() //结课测jumpUrl
        }
    }

    fun previewInteractiveQuestionUrl(url:String?) {
        Tracker.s(PREVIEW_INTERACTIVE_PAGE_QUESTION_URL).withActionValue("预习互动题页-互动题url-$url").track()
    }

    fun previewVideoUrl(videoUrl: String?) {
        Tracker.s(PREVIEW_VIDEO_PAGE_URL).withActionValue("预习视频播放页-预习视频url-$videoUrl").track()
    }
}
