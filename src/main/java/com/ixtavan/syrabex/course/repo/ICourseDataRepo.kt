/*
 * Declares the network calls the course screens use: live-room polling and chat replies,
 * per-question and session reporting, attendance and satisfaction, homework, monologue work
 * upload, live records and learning reports. Every member is suspend, so callers must invoke them
 * from a coroutine. Results come back wrapped in HttpResponse, as a nullable DTO, as a plain
 * value, or not at all. The companion holds the satisfaction codes that the Attitude annotation
 * restricts to.
 */
package com.ixtavan.syrabex.course.repo

import com.ixtavan.syrabex.course.api.AuthBean
import com.ixtavan.syrabex.course.data.ActiveBooksResultBody
import com.ixtavan.syrabex.course.data.CourseBookDto
import com.ixtavan.syrabex.course.data.CourseLiveInfoDto
import com.ixtavan.syrabex.course.data.LiveLoopInfo
import com.ixtavan.syrabex.course.data.LiveUserSpeakReply
import com.ixtavan.syrabex.course.data.vo.DetectiveResultResponse
import com.ixtavan.syrabex.course.data.vo.LearnReport
import com.ixtavan.syrabex.course.data.vo.LiveRightCountResponse
import com.ixtavan.syrabex.course.data.vo.ServerTimeResponse
import com.ixtavan.syrabex.course.data.vo.SessionReport
import com.ixtavan.syrabex.course.data.vo.SessionResultResponse
import com.ixtavan.syrabex.course.data.vo.StudyReportModel
import com.ixtavan.syrabex.course.data.vo.UploadGetOpusResult
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.interact_v3.data.QLiveInteractQuestionViewV3ReplyResponseBody
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseRootRecordDto
import com.ixtavan.syrabex.course.ui.section.works.dto.PhaseReadWorksSectionPageDto
import com.ixtavan.network.http.respone.HttpResponse

import retrofit2.http.Field

interface ICourseDataRepo {

    /**
     * Satisfaction codes; the reportSatisfaction doc gives the same 1, 2, 3 mapping for its
     * attitude argument.
     */
    companion object {
        const val SATISFACTION_HAPPY_CODE = 1// 很满意
        const val SATISFACTION_INDIFFERENT_CODE = 2// 一般
        const val SATISFACTION_UNHAPPY_CODE = 3// 不满意
    }

    suspend fun loopLiveInfo(@Field("uid") uid: String, @Field("requestId") requestId: String): HttpResponse<LiveLoopInfo>

    /**
     * Unlike most calls here, this returns SessionResultResponse directly rather than inside an
     * HttpResponse wrapper.
     */
    suspend fun sessionReport(sesionId: Int, sessionTypeId: Int, cTableId: Int): SessionResultResponse

    /**
     * Single-answer report. voiceResult, voiceUrl and requestId default to empty and score to 0,
     * so a question with no voice answer can leave them out. learnDuration is a Long while the ids
     * are Int, and phaseTypeId is a String.
     */
    suspend fun report(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        voiceResult: String = "",
        voiceUrl: String = "",
        requestId: String = "",
        score: Int = 0,
        learnDuration: Long,
        phaseTypeId: String,
        cTableId: Int,
        courseId: Int
    ): HttpResponse<SessionReport>

    /**
     * Variant of report for several recordings: the per-recording data travels in voideInfo in
     * place of the single voiceResult, voiceUrl and requestId fields, and the same SessionReport
     * response comes back.
     */
    suspend fun reportMultiAudio(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        score: Int = 0,
        learnDuration: Long,
        phaseTypeId: String,
        cTableId: Int,
        courseId: Int,
        voideInfo: List<VoiceInfoForReport>
    ): HttpResponse<SessionReport>

    /**
     * Sends a QuestionStatModel instead of voice or score fields, yet yields the same
     * SessionReport type as the other report calls.
     */
    suspend fun reportStat(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        cTableId: Int,
        courseId: Int,
        questionStatModel: QuestionStatModel
    ): HttpResponse<SessionReport>

    /**
     * The body type is Any, so callers can only inspect the HttpResponse wrapper, not a typed
     * result.
     */
    suspend fun reportLiveOssAudio(
        voiceUrl: String,
        taskId: String
    ): HttpResponse<Any>

    /**
     * Every id is passed as a String here. packageId and nodeId default to 0, identifyContent to
     * empty and askAge to true. evaluateRequestId has no default, so it must always be given, by
     * name if the defaulted arguments before it are skipped.
     */
    suspend fun liveUserSpeakReply(
        @Field("uid") uid: String,
        @Field("cTableId") cTableId: String,
        @Field("courseId") courseId: String,
        @Field("content") content: String,
        @Field("prompt") prompt: String,
        @Field("sessionId") sessionId: String,
        @Field("questionId") questionId: String,
        @Field("roomId") roomId: String,
        @Field("requestId") requestId: String,
        @Field("packageId") packageId: Int = 0,
        @Field("nodeId") nodeId: Int = 0,
        @Field("identifyContent") identifyContent: String = "",
        @Field("evaluateRequestId") evaluateRequestId: String,
        @Field("askAge") askAge: Boolean = true,
    ): HttpResponse<LiveUserSpeakReply>

    suspend fun getVodAuth(
        aliVideoId: String
    ): HttpResponse<AuthBean>

    /**
     * The result is nullable, so callers must handle a missing CourseBookDto; openTime is a Long.
     */
    suspend fun courseBookInfoRequest(
        @Field("uid") uid: String,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int,
        @Field("openTime") openTime: Long,
    ): CourseBookDto?

    suspend fun reportEnterOrOut(
        uid: String,
        roomId: String,
        reportTime: Int,
        recordType: Int,
    ): HttpResponse<Any>

    /**
     * Attendance enter and exit takes Int course ids and a Long ts, whereas reportEnterOrOut above
     * identifies the room by roomId with an Int reportTime.
     */
    suspend fun reportAttendEnterOrOut(
        uid: String,
        courseTableID: Int,
        courseID: Int,
        attendType: Int,
        ts: Long,
    ): HttpResponse<Any>

    /**
     * 服务器时间
     */
    suspend fun getServerTime(): HttpResponse<ServerTimeResponse>

    /**
     * Returns nothing, so a caller learns of a failed report only if the call throws.
     */
    suspend fun otherQuestionReplyReport(
        uid: String,
        roomId: String,
        requestId: String,
        evaluateRequestId: String,
        cTableId: Int,
        courseId: Int,
        sessionId: Int,
        questionId: Int,
        voiceResult: String
    )

    /**
     * 请求 V3 回复
     */
    suspend fun requestInteractV3Reply(
        uid: String,
        cTableId: String,
        courseId: String,
        sessionId: String,
        questionId: Int,
        roomId: String,
        content: String,
        requestId: String,
        promptGroupId: String,
        contextId: String,
        evaluateRequestId: String
    ): QLiveInteractQuestionViewV3ReplyResponseBody?

    /**
     * 练习记录
     */
    suspend fun getHomeWork(@Field("uid") uid: String, @Field("courseId") courseId: Int, @Field("cTableId") cTableId: Int): ActiveBooksResultBody?

    suspend fun uploadHomeworkReport(
        @Field("uid") uid: String,
        @Field("courseId") courseId: Int,
        @Field("cTableId") cTableId: Int,
        @Field("homeworks") homeworks: String
    ): Boolean

    /**
     * 数据分析上报
     */
    suspend fun reportInteract(
        @Field("uid") uid: String,
        @Field("roomId") roomId: String,
        @Field("requestId") requestId: String,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int,
        @Field("sessionId") sessionId: Int,
        @Field("questionId") questionId: Int,
        @Field("recordType") recordType: Int
    ): HttpResponse<Any>

    /**
     * 上课出勤报告
     */
    suspend fun attendanceReport(@Field("uid") uid: String, @Field("courseId") courseId: Int, @Field("cTableId") cTableId: Int): Any?

    /**
     * 上课满意度报告
     * @param attitude 上课满意度满意 1 一般 2 不满意 3
     */
    suspend fun reportSatisfaction(attitude: Int, courseId: Int, uid: String): Any?

    /**
     * 上报课程直播数据
     */
    suspend fun reportLiveCourseInfo(requestBody: String): HttpResponse<Any>

    /**
     * 上报直播互动题的监控事件（展示情况、异常），随课程直播数据一起上报
     */
    suspend fun reportQuestionMonitor(
        event: String,
        interactId: String,
        courseId: Int,
        courseTableId: Int,
        roomId: String,
        data: String
    ): HttpResponse<Any>

    /**
     * 上报本地直播流音视频
     *
     */
    suspend fun reportLocalVideoStreamRecord(uid: String, playBackModel: LiveCoursePlaybackInteractRecordDto): HttpResponse<Any>

    /**
     * 上报本地直播流音视频
     */
    suspend fun reportLocalVideoStreamRecordV3(uid: String, playBackModel: LiveCoursePlaybackInteractRecordDto): HttpResponse<Any>

    /**
     * 课程数据获取
     */
    suspend fun courseLiveInfoRequest(
        @Field("uid") uid: String,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int,
    ): CourseLiveInfoDto?

    /**
     * 再学一遍数据清除
     */
    suspend fun courseAgainClean(uid: String, roomId: String)

    /**
     * 题再学一遍数据清除
     */
    suspend fun questionAgainClean(uid: String, roomId: String, sessionId: Int, questionId: Int)

    /**
     * 上传独白视频答案
     */
    suspend fun reportOssVideo(opusId: Int, fileUrl: String): HttpResponse<Any>

    /**
     * 上传独白音频答案
     */
    suspend fun reportOssAudio(opusId: Int, fileUrl: String, opusScore: Int): HttpResponse<Any>

    /**
     * 获取独白作品ID
     */
    suspend fun getOpusId(
        uid: String,
        statVal: Int,
        courseId: Int,
        sessionId: Int,
        opusType: Int = 0,
        cTableId: Int,
    ): HttpResponse<UploadGetOpusResult>

    suspend fun getOpusPage(sessionId: Int, cTableId: Int): HttpResponse<DetectiveResultResponse>

    /**
     * 获取轻交互题对错数
     */
    suspend fun getReviewLiveRightCount(courseId: Int, courseTableID: Int): HttpResponse<LiveRightCountResponse>
    /**
     * Returns a bare Int with no wrapper and no null, so a failed lookup cannot be told apart by
     * type alone.
     */
    suspend fun getRealStudentScore(uid: String, cTableId: Int, courseId: Int): Int
    /**
     * Counterpart of getRealStudentScore for the same uid, cTableId and courseId; the value sent
     * is named trophyNum, and nothing comes back.
     */
    suspend fun uploadRealStudentScore(uid: String, cTableId: Int, courseId: Int, trophyNum: Int)
    suspend fun getReadWorksSection(sessionId: Int, cTableId: Int): HttpResponse<PhaseReadWorksSectionPageDto>

    /**
     * 获取报报告id
     */
    suspend fun getCourseReportId(courseId: Int, cTableId: Int): HttpResponse<StudyReportModel>

    /**
     * 获取最终报告
     */
    suspend fun learnReport(
        courseId: Int,
        cTableId: Int,
    ): LearnReport?

    suspend fun clearRecord(roomId: String, courseId: Int, courseTableId: Int)

    /**
     * Nullable result. It pairs with courseUploadLiveRecordRequest, which sends a status, a
     * reportRecord string and a Long reportTime for the same uid and roomId.
     */
    suspend fun courseGetLiveRecordRequest(
        @Field("uid") uid: String,
        @Field("roomId") roomId: String,
    ): LiveCourseRootRecordDto?

    suspend fun courseUploadLiveRecordRequest(
        @Field("uid") uid: String,
        @Field("roomId") roomId: String,
        @Field("status") status: Int,
        @Field("reportRecord") reportRecord: String,
        @Field("reportTime") reportTime: Long,
    )

    /**
     * Takes no uid, unlike the other per-question reports in this interface.
     */
    suspend fun interactQuestionReport(
        cTableId: Int, courseId: Int, sessionId: Int, questionId: Int, roomId: String,
        requestId: String
    )

    /**
     * Returns the context as a plain String. promptGroupId is an Int here, while
     * requestInteractV3Reply takes promptGroupId as a String.
     */
    suspend fun requestVideoTalkContext(
        uid: String,
        roomId: String,
        promptGroupId: Int,
        sessionId: Int,
        questionId: Int
    ): String
}
