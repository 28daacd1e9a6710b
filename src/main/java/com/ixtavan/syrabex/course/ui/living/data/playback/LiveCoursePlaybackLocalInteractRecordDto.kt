/*
 * Holds one locally stored human-machine interaction recording, parcelable and serializable.
 * mergeStartDto fills it from a start record and an end record of the same interaction. Until
 * then, fields keep their -1, empty or 0 defaults.
 */
package com.ixtavan.syrabex.course.ui.living.data.playback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * 人机交互录音记录
 */
@Parcelize
data class LiveCoursePlaybackLocalInteractRecordDto(
    var requestId: String = "",
    var cTableId: Int = -1,
    var questionId: Int = -1,
    var roomId: String = "",
    var courseId: Int = -1,
    var rollCallQuestionId: Int = -1,
    var mainPlayerTime: Long = -1,//试听点
    var realTime: Long = -1,//当前时间的时间戳

    var customerAudioUrl: String = "", // 客户语音连接
    var customerVideoUrl: String = "", // 客户视频连接
    var feedBackUrl: String = "", // 外教语音反馈
    var feedBackGptUrl: String = "", // Gpt语音反馈
    var mainTeacherUrl: String = "", // 教师语音反馈
    var coursewareUrl: String = "",// 课件地址
    var listenUrl: String = "",//当前试听
    var playbackReportType: Int = -1, // 报告类型
    var feedbackType: Int = -1,//上传反馈类型
    var listenDuration: Long = -1,//试听时长
    var customerVideoDuration: Long = 0,//客户视频时长
    var speechAudioUrl: String = "",//语音音频地址
    var realStartTime: Long = 0,//真实开始时间
    var realEndTime: Long = 0,//真实结束时间
    var liveStartTime: Long = 0,//试听开始时间戳--差存字段
    var liveEndTime: Long = 0,//试听结束时间戳--差存字段
    var duration: Long = 0,//时间间隔--差存字段
) : Parcelable,Serializable{

    /**
     * 用结束记录填充字段，并按开始/结束记录计算起止时间与时长
     */
    fun mergeStartDto(
        startDto: LiveCoursePlaybackInteractRecordDto,
        endDto: LiveCoursePlaybackInteractRecordDto,
    ): LiveCoursePlaybackLocalInteractRecordDto {
        // Every descriptive field comes from the end record. The start record supplies only its
        // realTime and mainPlayerTime below. The method changes this instance and returns it, so
        // calls can be chained.
        this.requestId = endDto.requestId
        this.cTableId = endDto.cTableId
        this.questionId = endDto.questionId
        this.roomId = endDto.roomId
        this.courseId = endDto.courseId
        this.rollCallQuestionId = endDto.rollCallQuestionId
        this.mainPlayerTime = endDto.mainPlayerTime
        this.realTime = endDto.realTime
        this.customerAudioUrl = endDto.customerAudioUrl
        this.speechAudioUrl = endDto.speechAudioUrl
        this.customerVideoUrl = endDto.customerVideoUrl
        this.feedBackUrl = endDto.feedBackUrl
        this.feedBackGptUrl = endDto.feedBackGptUrl
        this.mainTeacherUrl = endDto.mainTeacherUrl
        this.coursewareUrl = endDto.coursewareUrl
        this.listenUrl = endDto.listenUrl
        this.playbackReportType = endDto.playbackReportType
        this.feedbackType = endDto.feedbackType
        this.listenDuration = endDto.listenDuration
        this.customerVideoDuration = endDto.customerVideoDuration

        // The wall-clock bounds come from each record's realTime.
        this.realStartTime = startDto.realTime
        this.realEndTime = endDto.realTime
        // The player-position bounds come from each record's mainPlayerTime, kept apart from the
        // wall-clock times.
        this.liveStartTime = startDto.mainPlayerTime
        this.liveEndTime = endDto.mainPlayerTime
        // This must run after realStartTime and realEndTime are set, because it reads them. It
        // uses wall-clock times, not player times. For example, start realTime 1000 and end
        // realTime 4500 give 3500. The value is not clamped.
        this.duration = realEndTime - realStartTime
        return this
    }
}
