/*
 * Declares the HTTP endpoints that the course and live small-class code calls: session checks,
 * answer and statistic reports, learning and homework reports, live-room records, trophy scores,
 * opus uploads and reply requests. Every method is a suspend function, so a caller runs it in a
 * coroutine and either gets the converted body or sees an exception when the exchange fails. GET
 * methods put their arguments in the query string, and POST methods marked FormUrlEncoded send
 * them as form fields. Only the multi-audio report sends a JSON body instead. Some methods return
 * an HttpResponse wrapper, some a bare response type and some nothing, and that choice decides
 * what a caller can read back.
 */
package com.ixtavan.syrabex.course.api

import com.ixtavan.syrabex.course.data.ActiveBooksResultBody
import com.ixtavan.syrabex.course.data.CourseBookDto
import com.ixtavan.syrabex.course.data.CourseLiveInfoDto
import com.ixtavan.syrabex.course.data.LiveLoopInfo
import com.ixtavan.syrabex.course.data.LiveUserSpeakReply
import com.ixtavan.syrabex.course.data.SessionThemeListRepo
import com.ixtavan.syrabex.course.data.vo.CourseProcessResponse
import com.ixtavan.syrabex.course.data.vo.DetectiveResultResponse
import com.ixtavan.syrabex.course.data.vo.LearnReportResponse
import com.ixtavan.syrabex.course.data.vo.LiveRightCountResponse
import com.ixtavan.syrabex.course.data.vo.PictureReadFinishBean
import com.ixtavan.syrabex.course.data.vo.ServerTimeResponse
import com.ixtavan.syrabex.course.data.vo.SessionReportResponse
import com.ixtavan.syrabex.course.data.vo.SessionResultResponse
import com.ixtavan.syrabex.course.data.vo.StudyReportModel
import com.ixtavan.syrabex.course.data.vo.UploadGetOpusResult
import com.ixtavan.syrabex.course.data.vo.VerifySessionResponseV3
import com.ixtavan.syrabex.course.data.vo.VideoTalkContextBean
import com.ixtavan.syrabex.course.question.view.interact_v3.data.QLiveInteractQuestionViewV3ReplyResponseBody
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseRootRecordDto
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentScoreDto
import com.ixtavan.syrabex.course.ui.section.works.dto.PhaseReadWorksSectionPageDto
import com.ixtavan.network.http.respone.HttpResponse
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit's create() builds the implementation and turns each annotated method into a request
 * against the configured base URL. Paths that start with a slash resolve from the host root. The
 * three without one, clearNetRecord, clearAppRecord and reportSatisfaction, are resolved relative
 * to the base URL's own path.
 */
interface CourseApi {

    /**
     * openTime is a Long and is sent under the lower-case key opentime, whereas
     * courseBookInfoRequest sends the same kind of value as openTime. The query keys must match
     * the server exactly.
     */
    @GET("/api/feihua/v3/course/session/verifySession")
    suspend fun verifySessionV3(
        @Query("uid") uid: String,
        @Query("courseId") courseId: Int,
        @Query("cTableId") cTableId: Int,
        @Query("opentime") openTime: Long
    ): VerifySessionResponseV3

    /**
     * Form keys are the fixed strings in the annotations, so renaming a Kotlin parameter leaves
     * the request unchanged. Every field is required and non-null, so all thirteen are always
     * posted, with Ints and Longs written as decimal text. phaseTypeId is a String, unlike the
     * other ids.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/session/report")
    suspend fun report(
        @Field("sessionId") sessionId: Int,
        @Field("uid") uid: String,
        @Field("questionId") questionId: Int,
        @Field("qTypeId") qTypeId: Int,
        @Field("stoneVal") stoneVal: Int,
        @Field("voiceResult") voiceResult: String,
        @Field("voiceUrl") voiceUrl: String,
        @Field("requestId") requestId: String,
        @Field("score") score: Int,
        @Field("learnDuration") learnDuration: Long,
        @Field("phaseTypeId") phaseTypeId: String,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int
    ): SessionReportResponse

    /**
     * Posts scoring statistics rather than the voice result. It still decodes into the same
     * SessionReportResponse as report, so callers handle both replies with one type.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/session/statReport")
    suspend fun reportStat(
        @Field("sessionId") sessionId: Int,
        @Field("uid") uid: String,
        @Field("questionId") questionId: Int,
        @Field("qTypeId") qTypeId: Int,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int,
        @Field("calculateScore") calculateScore: Int,
        @Field("mistakeCount") mistakeCount: Int,
        @Field("capabilityType") capabilityType: String,
        @Field("evaluationMethod") evaluationMethod: String,
        @Field("knowledgePoint") knowledgePoint: String
    ): SessionReportResponse

    /**
     * These fixed headers go on every call of this method only. They supply a constant
     * Authorization value and declare the body as JSON, which matches the JsonObject sent below.
     */
    @Headers(
        "Authorization:mpweb",
        "Content-Type:application/json"
    )
    /**
     * The whole JsonObject becomes the request body through the registered converter. Which keys
     * it carries is decided entirely by the caller, so nothing here checks them.
     */
    @POST("/api/feihua/v1/course/session/multi/report")
    suspend fun reportMultiAudio(@Body params: JsonObject): SessionReportResponse

    /**
     * reportPictureReadFinished posts to the same path with the same four fields. This method
     * decodes the answer as SessionResultResponse, while that one reads it as HttpResponse<Any>.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/session/result")
    suspend fun result(
        @Field("sessionId") sessionId: Int,
        @Field("sessionTypeId") sessionTypeId: Int,
        @Field("uid") uid: String,
        @Field("cTableId") cTableId: Int
    ): SessionResultResponse

    /**
     * Returns a bare LearnReportResponse rather than an HttpResponse wrapper, so callers read the
     * result fields directly.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/learnReport")
    suspend fun learnReport(
        @Field("courseId") courseId: Int,
        @Field("cTableId") cTableId: Int,
        @Field("uid") uid: String
    ): LearnReportResponse

    /**
     * The payload type is Any, so nothing inside the reply is typed for the caller beyond the
     * wrapper itself.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/attendanceReport")
    suspend fun attendanceReport(
        @Field("uid") uid: String,
        @Field("courseId") courseId: Int,
        @Field("cTableId") cTableId: Int
    ): HttpResponse<Any>

    /**
     * Takes no arguments and reads the server's current time inside an HttpResponse wrapper.
     */
    @GET("/api/feihua/v1/pub/currentTime")
    suspend fun getServerTime(): HttpResponse<ServerTimeResponse>

    /**
     * Keyed by uid and courseId only, with no cTableId, unlike most course calls here.
     */
    @GET("/api/feihua/v1/course/fetchCourseProcess")
    suspend fun getCourseProcess(
        @Query("uid") uid: String,
        @Query("courseId") courseId: Int
    ): CourseProcessResponse

    /**
     * With no return type the response body is discarded, and only a failed exchange reaches the
     * caller as an exception. A GET is used even though the path names an update.
     */
    @GET("api/feihua/v1/live/smallclass/updateLiveSearchTmp")
    suspend fun clearNetRecord(
        @Query("uid") uid: String,
        @Query("cTableId") cTableId: Int,
        @Query("courseId") courseId: Int,
    )

    /**
     * Works like clearNetRecord but identifies the record by roomId instead of the course and
     * table ids. It also ignores the response body.
     */
    @GET("api/feihua/v1/live/smallclass/UpdateLiveSmallclassUploadFinishTmp")
    suspend fun clearAppRecord(
        @Query("uid") uid: String,
        @Query("roomId") roomId: String,
    )

    /**
     * Reads the trophy info for a student. uploadRealStudentScore writes a trophyNum for the same
     * uid, cTableId and courseId triple.
     */
    @GET("/api/feihua/v1/live/smallclass/trophyInfo")
    suspend fun getRealStudentScore(
        @Query("uid") uid: String,
        @Query("cTableId") cTableId: Int,
        @Query("courseId") courseId: Int
    ): HttpResponse<LiveCourseStudentScoreDto>

    /**
     * Takes only uid and requestId and returns LiveLoopInfo inside the wrapper.
     */
    @GET("/api/feihua/v1/live/smallclass/loopInfo")
    suspend fun loopLiveInfo(
        @Query("uid") uid: String,
        @Query("requestId") requestId: String,
    ): HttpResponse<LiveLoopInfo>

    /**
     * Fetches homework resources for one course table. Results are written back through
     * uploadHomeworkReport, which takes the same three ids.
     */
    @GET("/api/feihua//v1/course/homework/res")
    suspend fun getHomeWork(
        @Query("uid") uid: String,
        @Query("courseId") courseId: Int,
        @Query("cTableId") cTableId: Int
    ): HttpResponse<ActiveBooksResultBody>

    /**
     * homeworks travels as one string field, so any list or structure has to be encoded into text
     * by the caller before this is invoked.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/homework/report")
    suspend fun uploadHomeworkReport(
        @Field("uid") uid: String,
        @Field("courseId") courseId: Int,
        @Field("cTableId") cTableId: Int,
        @Field("homeworks") homeworks: String
    ): HttpResponse<Any>

    /**
     * getReviewLiveRightCount uses the same path and query keys. The server reply is the same
     * request, but each method decodes it into a different type.
     */
    @GET("/api/feihua/v1/live/getLiveInfo")
    suspend fun courseLiveInfoRequest(
        @Query("uid") uid: String,
        @Query("cTableId") cTableId: Int,
        @Query("courseId") courseId: Int,
    ): HttpResponse<CourseLiveInfoDto>

    /**
     * Reads the finish record for a room. courseUploadLiveRecordInfoRequest posts to the same area
     * and decodes its reply into the same LiveCourseRootRecordDto.
     */
    @GET("/api/feihua/v1/live/smallclass/getFinishInfo")
    suspend fun courseLiveRecordInfoRequest(
        @Query("uid") uid: String,
        @Query("roomId") roomId: String,
    ): HttpResponse<LiveCourseRootRecordDto>

    /**
     * Shares its path with questionAgainClean. This variant sends only uid and roomId, with no
     * session or question ids.
     */
    @GET("/api/feihua/v1/live/smallclass/update/againClean")
    suspend fun courseAgainClean(
        @Query("uid") uid: String,
        @Query("roomId") roomId: String,
    ): HttpResponse<Any>

    /**
     * Same endpoint as courseAgainClean, with sessionId and questionId added to the query string.
     */
    @GET("/api/feihua/v1/live/smallclass/update/againClean")
    suspend fun questionAgainClean(
        @Query("uid") uid: String,
        @Query("roomId") roomId: String,
        @Query("sessionId") sessionId: Int,
        @Query("questionId") questionId: Int,
    ): HttpResponse<Any>

    /**
     * Decodes the getLiveInfo reply as LiveRightCountResponse instead of CourseLiveInfoDto. Any
     * field it needs must appear in that same reply.
     */
    @GET("/api/feihua/v1/live/getLiveInfo")
    suspend fun getReviewLiveRightCount(
        @Query("uid") uid: String,
        @Query("cTableId") cTableId: Int,
        @Query("courseId") courseId: Int,
    ): HttpResponse<LiveRightCountResponse>

    /**
     * status is an Int and reportRecord is a single string, so the caller serialises the record.
     * reportTime is a Long.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/live/smallclass/uploadFinishInfo")
    suspend fun courseUploadLiveRecordInfoRequest(
        @Field("uid") uid: String,
        @Field("roomId") roomId: String,
        @Field("status") status: Int,
        @Field("reportRecord") reportRecord: String,
        @Field("reportTime") reportTime: Long,
    ): HttpResponse<LiveCourseRootRecordDto>


    /**
     * The query key here is openTime with a capital T, unlike verifySessionV3's opentime.
     */
    @GET("/api/feihua/v1/live/reservation/info")
    suspend fun courseBookInfoRequest(
        @Query("uid") uid: String,
        @Query("cTableId") cTableId: Int,
        @Query("courseId") courseId: Int,
        @Query("openTime") openTime: Long,
    ): HttpResponse<CourseBookDto>

    /**
     * Has no return type, so the server's reply is discarded after a successful exchange.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/live/smallclass/trophy/report")
    suspend fun uploadRealStudentScore(
        @Field("uid") uid: String,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int,
        @Field("trophyNum") trophyNum: Int,
    )

    /**
     * Uses a form POST although it only reads a page. getReadWorksSection sends the same three
     * fields to readOpusPage.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/session/opusPage")
    suspend fun getOpusPage(
        @Field("uid") uid: String,
        @Field("sessionId") sessionId: Int,
        @Field("cTableId") cTableId: Int
    ): HttpResponse<DetectiveResultResponse>

    //点读作品提交
    @FormUrlEncoded
    @POST("/api/feihua/v1/opus/post")
    suspend fun getOpusId(
        @Field("uid") uid: String,
        @Field("starVal") statVal: Int,
        @Field("courseId") courseId: Int,
        @Field("sessionId") sessionId: Int,
        @Field("opusType") opusType: Int = 0,
        @Field("cTableId") cTableId: Int
    ): HttpResponse<UploadGetOpusResult>

    /**
     * Links an audio string and a score to an existing opusId. reportOssVideo below does the same
     * for a mixed video.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/opus/audio")
    suspend fun reportOssAudio(
        @Field("opusId") opusId: Int,
        @Field("opusAudio") opusAudio: String,
        @Field("opusScore") opusScore: Int
    ): HttpResponse<Any>

    /**
     * Sends only opusId and the video string, with no uid.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/opus/videoMix")
    suspend fun reportOssVideo(
        @Field("opusId") opusId: Int,
        @Field("opusVideoMix") opusVideoMix: String
    ): HttpResponse<Any>

    //读绘本结束,告知服务器
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/session/result")
    suspend fun reportPictureReadFinished(
        @Field("sessionId") sessionId: Int,
        @Field("sessionTypeId") sessionTypeId: Int,
        @Field("uid") uid: String,
        @Field("cTableId") cTableId: Int
    ): HttpResponse<Any>

    /**
     * Keyed by uid alone.
     */
    @GET("/api/feihua/v1/picBook/getFinishCount")
    suspend fun getPictureFinishCount(
        @Query("uid") uid: String
    ): HttpResponse<PictureReadFinishBean>

    /**
     * Takes the same uid, sessionId and cTableId as getOpusPage but posts to readOpusPage and
     * decodes into PhaseReadWorksSectionPageDto.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/session/readOpusPage")
    suspend fun getReadWorksSection(
        @Field("uid") uid: String,
        @Field("sessionId") sessionId: Int,
        @Field("cTableId") cTableId: Int
    ): HttpResponse<PhaseReadWorksSectionPageDto>

    /**
     * The entire report is one string field, so its content and encoding are decided by the
     * caller.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/report/smallClass/info")
    suspend fun reportLiveCourseInfo(
        @Field("reportBody") reportBody: String
    ): HttpResponse<Any>

    /**
     * Ties the voiceUrl to a taskId string and a uid rather than to course or session ids.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/live/smallclass/questionVoice/report")
    suspend fun reportLiveOssAudio(
        @Field("voiceUrl") voiceUrl: String,
        @Field("taskId") taskId: String,
        @Field("uid") uid: String,
    ): HttpResponse<Any>

    /**
     * All seven fields are required. With no return type, only a failed exchange is visible to the
     * caller.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/live/smallclass/interactQuestionReport")
    suspend fun interactQuestionReport(
        @Field("uid") uid: String,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int,
        @Field("sessionId") sessionId: Int,
        @Field("questionId") questionId: Int,
        @Field("roomId") roomId: String,
        @Field("requestId") requestId: String,
    )

    /**
     * Carries both requestId and evaluateRequestId, plus the voiceResult text. The reply body is
     * discarded.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/live/smallclass/otherQuestionReply/report")
    suspend fun otherQuestionReplyReport(
        @Field("uid") uid: String,
        @Field("roomId") roomId: String,
        @Field("requestId") requestId: String,
        @Field("evaluateRequestId") evaluateRequestId: String,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int,
        @Field("sessionId") sessionId: Int,
        @Field("questionId") questionId: Int,
        @Field("voiceResult") voiceResult: String,
    )

    /**
     * Only uid, requestId, questionId and roomId lack defaults. Kotlin fills the rest at the call
     * site, and none are nullable, so every field is always posted. For example, a call giving
     * just the four required values still sends playbackReportType=-1, feedbackType=-1 and
     * courseId=0.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v2/live/smallclass/uploadPlaybackPushRecord")
    suspend fun reportLocalVideoStreamRecord(
        @Field("uid") uid: String,
        @Field("requestId") requestId: String,
        @Field("cTableId") cTableId: Int = -1,
        @Field("questionId") questionId: Int,
        @Field("roomId") roomId: String,
        @Field("courseId") courseId: Int = 0,
        @Field("rollCallQuestionId") rollCallQuestionId: Int = 0,
        @Field("mainPlayerTime") mainPlayerTime: Long = -1,
        @Field("realTime") realTime: Long = -1,
        @Field("customerAudioUrl") customerAudioUrl: String = "",
        @Field("customerVideoUrl") customerVideoUrl: String = "",
        @Field("feedBackUrl") feedBackUrl: String = "",
        @Field("feedBackGptUrl") feedBackGptUrl: String = "",
        @Field("mainTeacherUrl") mainTeacherUrl: String = "",
        @Field("coursewareUrl") coursewareUrl: String = "",
        @Field("listenUrl") listenUrl: String = "",
        @Field("playbackReportType") playbackReportType: Int = -1,
        @Field("feedbackType") feedbackType: Int = -1,
        @Field("listenDuration") listenDuration: Long = -1,
        @Field("customerVideoDuration") customerVideoDuration: Long = -1,
        @Field("evaluateRequestId") evaluateRequestId: String = "",
    ): HttpResponse<Any>

    /**
     * The parameter list and defaults match the v2 method above exactly. Only the version segment
     * of the path differs, so the same arguments work with either method.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v3/live/smallclass/uploadPlaybackPushRecord")
    suspend fun reportLocalVideoStreamRecordV3(
        @Field("uid") uid: String,
        @Field("requestId") requestId: String,
        @Field("cTableId") cTableId: Int = -1,
        @Field("questionId") questionId: Int,
        @Field("roomId") roomId: String,
        @Field("courseId") courseId: Int = 0,
        @Field("rollCallQuestionId") rollCallQuestionId: Int = 0,
        @Field("mainPlayerTime") mainPlayerTime: Long = -1,
        @Field("realTime") realTime: Long = -1,
        @Field("customerAudioUrl") customerAudioUrl: String = "",
        @Field("customerVideoUrl") customerVideoUrl: String = "",
        @Field("feedBackUrl") feedBackUrl: String = "",
        @Field("feedBackGptUrl") feedBackGptUrl: String = "",
        @Field("mainTeacherUrl") mainTeacherUrl: String = "",
        @Field("coursewareUrl") coursewareUrl: String = "",
        @Field("listenUrl") listenUrl: String = "",
        @Field("playbackReportType") playbackReportType: Int = -1,
        @Field("feedbackType") feedbackType: Int = -1,
        @Field("listenDuration") listenDuration: Long = -1,
        @Field("customerVideoDuration") customerVideoDuration: Long = -1,
        @Field("evaluateRequestId") evaluateRequestId: String = "",
    ): HttpResponse<Any>

    /**
     * recordType is the only field beyond the usual room, request, course, session and question
     * ids.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/live/smallclass/interact/report")
    suspend fun reportInteract(
        @Field("uid") uid: String,
        @Field("roomId") roomId: String,
        @Field("requestId") requestId: String,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int,
        @Field("sessionId") sessionId: Int,
        @Field("questionId") questionId: Int,
        @Field("recordType") recordType: Int,
    ): HttpResponse<Any>

    /**
     * Takes a roomId plus an Int reportTime and a recordType, with no course ids.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/live/smallclass/enterOrOut/report")
    suspend fun reportEnterOrOut(
        @Field("uid") uid: String,
        @Field("roomId") roomId: String,
        @Field("reportTime") reportTime: Int,
        @Field("recordType") recordType: Int,
    ): HttpResponse<Any>

    /**
     * Goes to a crm path and uses the keys courseTableID and courseID, spelled differently from
     * cTableId and courseId elsewhere. ts is sent as a Long.
     */
    @FormUrlEncoded
    @POST("/api/feihua/crm/course/attend/report")
    suspend fun reportAttendEnterOrOut(
        @Field("uid") uid: String,
        @Field("courseTableID") courseTableID: Int,
        @Field("courseID") courseID: Int,
        @Field("attendType") attendType: Int,
        @Field("ts") ts: Long
    ): HttpResponse<Any>

    /**
     * The Kotlin parameter is attitude but the form key is userAttitude. The path has no leading
     * slash, so it resolves under the base URL's path.
     */
    @FormUrlEncoded
    @POST("api/feihua/v1/user/reportSatisfaction")
    suspend fun reportSatisfaction(
        @Field("userAttitude") attitude: Int,
        @Field("courseId") courseId: Int,
        @Field("uid") uid: String
    ): HttpResponse<Any>

    /**
     * Returns StudyReportModel inside the wrapper for a single course table.
     */
    @GET("/api/feihua/v1/course/reportId")
    suspend fun getStudyReportId(
        @Query("courseId") courseId: Int,
        @Query("cTableId") cTableId: Int,
        @Query("uid") uid: String
    ): HttpResponse<StudyReportModel>

    /**
     * Ids are Strings here while most methods take Ints. Form encoding writes both as text, so the
     * id 12 and the string "12" look the same on the wire. packageId and nodeId stay Ints.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v2/live/smallclass/user/reply")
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
        @Field("packageId") packageId: Int,
        @Field("nodeId") nodeId: Int,
        @Field("identifyContent") identifyContent: String,
        @Field("evaluateRequestId") evaluateRequestId: String,
    ): HttpResponse<LiveUserSpeakReply>

    /**
     * questionId is an Int while the other ids are Strings. replyType defaults to "0", so callers
     * that omit it still send replyType=0.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/live/smallclass/user/interactReply")
    suspend fun requestInteractV3Reply(
        @Field("uid") uid: String,
        @Field("cTableId") cTableId: String,
        @Field("courseId") courseId: String,
        @Field("sessionId") sessionId: String,
        @Field("questionId") questionId: Int,
        @Field("roomId") roomId: String,
        @Field("content") content: String,
        @Field("requestId") requestId: String,
        @Field("promptGroupId") promptGroupId: String,
        @Field("contextId") contextId: String,
        @Field("evaluateRequestId") evaluateRequestId: String,
        @Field("replyType") replyType: String = "0"
    ): HttpResponse<QLiveInteractQuestionViewV3ReplyResponseBody>

    /**
     * Uses an /api/v1 prefix outside the feihua tree and takes no parameters.
     */
    @GET("/api/v1/upgradeLogicAPI/guoxueSessionTheme/list")
    suspend fun getSessionThemeList(): HttpResponse<SessionThemeListRepo>

    /**
     * promptGroupId is an Int here but a String in requestInteractV3Reply. Both end up as text in
     * the form body.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/live/smallclass/user/videoTalkContextId")
    suspend fun requestVideoTalkContext(
        @Field("uid") uid: String,
        @Field("roomId") roomId: String,
        @Field("promptGroupId") promptGroupId: Int,
        @Field("sessionId") sessionId: Int,
        @Field("questionId") questionId: Int,
    ): HttpResponse<VideoTalkContextBean>

    /**
     * The form keys vedioUrl and vedioId are sent exactly as spelled, and renaming the Kotlin
     * parameters does not change them.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/activity/saveVideo")
    suspend fun reportOssActivityResource(
        @Field("uid") uid: String,
        @Field("firstImgUrl") firstImgUrl: String,
        @Field("vedioUrl") vedioUrl: String,
        @Field("vedioId") vedioId: Int
    ): HttpResponse<Any>

}
