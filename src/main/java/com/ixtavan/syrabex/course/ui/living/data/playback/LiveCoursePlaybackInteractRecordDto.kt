/*
 * Holds one playback interaction record as a mutable data class that can be sent as a Parcelable
 * (generated by @Parcelize) or through Java serialization. Unset numbers default to -1 and unset
 * strings to empty, except the two durations at the end, which default to 0.
 */
package com.ixtavan.syrabex.course.ui.living.data.playback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * 回放互动记录
 */
@Parcelize
data class LiveCoursePlaybackInteractRecordDto(
    /**
     * 请求ID
     */
    var requestId: String = "",
    /**
     * 互动ctableId
     */
    var cTableId: Int = -1,
    /**
     * 问题ID
     */
    var questionId: Int = -1,
    /**
     * 房间ID
     */
    var roomId: String = "",
    /**
     * course ID
     */
    var courseId: Int = -1,
    /**
     * 点名问题ID
     */
    var rollCallQuestionId: Int = -1,
    /**
     * 主播放器当前时间
     */
    var mainPlayerTime: Long = -1L,
    /**
     * 实际时间
     */
    var realTime: Long = -1L,
    /**
     * 用户音频
     */
    var customerAudioUrl: String = "",
    /**
     * 用户视频
     */
    var customerVideoUrl: String = "",
    /**
     * 评估结果
     */
    var feedBackUrl: String = "",

    /**
     * 评估结果 gpt
     */
    var feedBackGptUrl: String = "",

    /**
     * 主讲老师讲解
     */
    var mainTeacherUrl: String = "",
    /**
     * 课件
     */
    var coursewareUrl: String = "",
    /**
     * 收听音频
     */
    var listenUrl: String = "",
    /**
     * 上报类型，见 PLAYBACK_RECORD_TYPE_*
     */
    var playbackReportType: Int = -1,

    /**
     * 反馈类型，1为本地，2为gpt
     */
    var feedbackType: Int = -1,

    /**
     * 收听时长
     */
    var listenDuration: Long = -1L,

    /**
     * 用户视频时长
     */
    var customerVideoDuration: Long = 0L,

    /**
     * gpt 评估结果时长
     */
    var feedbackGptDuration: Long = 0L,

    var speechAudioUrl: String = "",

    var evaluateRequestId: String = "",

) : Parcelable, Serializable {

    /**
     * Returns speechAudioUrl when it is non-empty and customerAudioUrl otherwise. For example, ""
     * and "a.mp3" give "a.mp3". It is computed on each read and has no backing field, so it is not
     * part of equals, copy or parceling.
     */
    val userAudio: String get() = if (speechAudioUrl.isNullOrEmpty()) customerAudioUrl else speechAudioUrl

    companion object {

        /**
         * Codes 1 and 2 mark the start and end of main playback, while 3 to 5 mark interaction
         * start, end and error.
         */
        const val PLAYBACK_RECORD_TYPE_MAIN_START = 1

        const val PLAYBACK_RECORD_TYPE_MAIN_END = 2

        const val PLAYBACK_RECORD_TYPE_INTERACT_START = 3

        const val PLAYBACK_RECORD_TYPE_INTERACT_END = 4

        const val PLAYBACK_RECORD_TYPE_INTERACT_ERROR = 5

        /**
         * Feedback codes reuse the values 1 and 2, so they only mean something in feedbackType,
         * not in playbackReportType.
         */
        const val PLAYBACK_RECORD_FEEDBACK_TYPE_LOCAL = 1

        const val PLAYBACK_RECORD_FEEDBACK_TYPE_GPT = 2
    }
}
