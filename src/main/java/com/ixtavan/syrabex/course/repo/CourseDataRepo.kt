/*
 * Implements the course data repository as one lazily created shared instance that hands each
 * request to one of two Retrofit services, `CourseApi` or `VodApi`, which are themselves built on
 * first use from `BackendService`. Most methods pass their arguments straight through, and several
 * read the current user's uid from `UserConstants.userInfo` at call time instead of taking it as a
 * parameter. Some calls pass the raw `HttpResponse` back to the caller, while others run the
 * response through `ExceptionUtil.catchBusinessException` and return only its data, a derived
 * field or a success flag. `reportMultiAudio` stands apart because it builds and signs its own
 * JSON body, and `interactQuestionReport` launches its request on a separate IO coroutine. Beyond
 * the two lazily created services the class keeps no state, so no call order is needed between
 * methods.
 */
package com.ixtavan.syrabex.course.repo

import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.api.AuthBean
import com.ixtavan.syrabex.course.api.CourseApi
import com.ixtavan.syrabex.course.api.VodApi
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
import com.ixtavan.network.http.constant.CommonParams
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.network.http.utils.HttpUtils
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.http.Field

/**
 * Callers are expected to reach the repository through `instance`, which hands out one shared
 * object, rather than by constructing it.
 */
internal class CourseDataRepo : ICourseDataRepo {

    companion object {
        /**
         * Kotlin's default `lazy` is synchronized, so only one `CourseDataRepo` is created even if
         * several threads read `instance` first at the same time.
         */
        private val lazyInstance by lazy { CourseDataRepo() }

        /**
         * Typed as the interface, so callers see only the `ICourseDataRepo` contract and not this
         * implementation.
         */
        val instance: ICourseDataRepo
            get() = lazyInstance
    }

    /**
     * The service proxy is created on first use, not when the repository is constructed, and is
     * then reused for every later call.
     */
    private val courseApi: CourseApi by lazy { BackendService.getInstance().createService(CourseApi::class.java) }
    /**
     * Built by the same `BackendService` instance as `courseApi`; only `getVodAuth` uses it.
     */
    private val vodApi : VodApi by lazy { BackendService.getInstance().createService(VodApi::class.java) }

    /**
     * Passes the video id straight to `VodApi` and returns the response unchanged.
     */
    override suspend fun getVodAuth(aliVideoId: String): HttpResponse<AuthBean> =
        vodApi.getVodAuth(aliVideoId)

    /**
     * Forwards the three values in the same order and returns the raw response, so the caller must
     * check its code itself.
     */
    override suspend fun reportOssAudio(
        opusId: Int,
        fileUrl: String,
        opusScore: Int
    ): HttpResponse<Any> =
        courseApi.reportOssAudio(opusId, fileUrl, opusScore)

    /**
     * The uid is not a parameter; it is read from the current user info each time the method is
     * called.
     */
    override suspend fun reportLiveOssAudio(
        voiceUrl: String,
        taskId: String
    ): HttpResponse<Any> = courseApi.reportLiveOssAudio(voiceUrl, taskId, UserConstants.userInfo.uid)

    /**
     * A plain forward of the opus id and file url to `CourseApi`.
     */
    override suspend fun reportOssVideo(opusId: Int, fileUrl: String): HttpResponse<Any> = courseApi.reportOssVideo(opusId, fileUrl)

    /**
     * Forwards all six values in order, so the caller's uid is sent rather than the stored user's.
     */
    override suspend fun getOpusId(
        uid: String,
        startVal: Int,
        courseId: Int,
        sessionId: Int,
        opusType: Int,
        cTableId: Int
    ): HttpResponse<UploadGetOpusResult> = courseApi.getOpusId(uid, startVal, courseId, sessionId, opusType, cTableId)

    /**
     * All thirteen values are forwarded positionally in the same order, so reordering parameters
     * here or in `CourseApi` silently sends fields to the wrong keys.
     */
    override suspend fun report(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        phaseTypeId: String,
        cTableId: Int,
        courseId: Int
    ): HttpResponse<SessionReport> =
        courseApi.report(
            sessionId,
            uid,
            questionId,
            qTypeId,
            stoneVal,
            voiceResult,
            voiceUrl,
            requestId,
            score,
            learnDuration,
            phaseTypeId,
            cTableId,
            courseId
        )

    /**
     * Flattens `QuestionStatModel` into five separate fields placed after the ids: score, mistake
     * count, capability type, evaluation method and knowledge point.
     */
    override suspend fun reportStat(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        cTableId: Int,
        courseId: Int,
        questionStatModel: QuestionStatModel
    ): HttpResponse<SessionReport> =
        courseApi.reportStat(
            sessionId,
            uid,
            questionId,
            qTypeId,
            cTableId,
            courseId,
            questionStatModel.calculateScore,
            questionStatModel.mistakeCount,
            questionStatModel.capabilityType,
            questionStatModel.evaluationMethod,
            questionStatModel.knowledgePoint
        )

    /**
     * Unlike the other report calls, this one assembles the whole request body here: the common
     * parameters, the report fields and a signature, serialised to one JSON object.
     */
    override suspend fun reportMultiAudio(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        score: Int,
        learnDuration: Long,
        phaseTypeId: String,
        cTableId: Int,
        courseId: Int,
        voideInfo: List<VoiceInfoForReport>
    ): HttpResponse<SessionReport> {

        // Collects every field that goes into both the signature and the request body.
        val map = mutableMapOf<String, Any?>()
        CommonParams.toMap()["did"] = CommonParams.did
        CommonParams.toMap()["deviceModel"] = CommonParams.deviceModel
        // Each entry of the common parameter map is copied in first, so the report fields written
        // below override any common key with the same name.
        for (entry in CommonParams.toMap()) {
            map[entry.key] = entry.value
        }
        // The lambda's result is discarded; it runs only to mutate the caller's objects, so an
        // `optionIndex` of null or "" becomes "0" while a value such as "2" is left as it is, and
        // the caller sees the change.
        voideInfo.map { if (it.optionIndex.isNullOrEmpty()) it.optionIndex = "0" }
        // The uid comes from the current user info at call time.
        map["uid"] = UserConstants.userInfo.uid
        map["sessionId"] = sessionId
        map["questionId"] = questionId
        map["qTypeId"] = qTypeId
        map["stoneVal"] = stoneVal
        // Converting with `toInt` throws `NumberFormatException` when the text is not a decimal
        // integer: "3" gives 3, but "" or "3a" fails before anything is sent.
        map["phaseTypeId"] = phaseTypeId.toInt()
        map["courseId"] = courseId
        map["learnDuration"] = 1
        map["cTableId"] = cTableId
        // The list is stored as objects, not JSON text, so Gson serialises it as a nested JSON
        // array in the body.
        map["voiceInfo"] = voideInfo
        // The sign is computed over the map as it stands at this point, so any field added after
        // this line is not covered by it; keep this as the last write.
        map["sign"] = HttpUtils.getSign(map)
        // Converts the map, including the nested `voiceInfo` list, to JSON text and then parses it
        // back into a `JsonObject` for the request body.
        val body = JsonParser().parse(Gson().toJson(map)).asJsonObject
        return courseApi.reportMultiAudio(
            body
        )
    }

    /**
     * Returns the response body type directly instead of an `HttpResponse` wrapper, with the uid
     * taken from the current user.
     */
    override suspend fun sessionReport(
        sessionId: Int,
        sessionTypeId: Int,
        cTableId: Int
    ): SessionResultResponse {
        return courseApi.result(sessionId, sessionTypeId, UserConstants.userInfo.uid, cTableId)
    }

    /**
     * Returns only the response data, which is null when the reply carries none.
     */
    override suspend fun learnReport(
        courseId: Int,
        cTableId: Int
    ): LearnReport? {
        // Read once, before the request, from the current user info.
        val uid = UserConstants.userInfo.uid
        return ExceptionUtil.catchBusinessException(courseApi.learnReport(courseId, cTableId, uid)).data
    }

    /**
     * Forwards course and table ids with the current user's uid appended last.
     */
    override suspend fun getCourseReportId(
        courseId: Int,
        cTableId: Int
    ): HttpResponse<StudyReportModel> =
        courseApi.getStudyReportId(courseId, cTableId, UserConstants.userInfo.uid)

    /**
     * Here the uid goes first, ahead of the session and table ids.
     */
    override suspend fun getOpusPage(
        sessionId: Int,
        cTableId: Int
    ): HttpResponse<DetectiveResultResponse> =
        courseApi.getOpusPage(UserConstants.userInfo.uid, sessionId, cTableId)

    /**
     * Same argument shape as `getOpusPage`, sent to the read-works section endpoint.
     */
    override suspend fun getReadWorksSection(
        sessionId: Int,
        cTableId: Int
    ): HttpResponse<PhaseReadWorksSectionPageDto> =
        courseApi.getReadWorksSection(UserConstants.userInfo.uid, sessionId, cTableId)

    /**
     * Takes no arguments and returns the server-time response unchanged.
     */
    override suspend fun getServerTime(): HttpResponse<ServerTimeResponse> =
        courseApi.getServerTime()

    /**
     * The API receives the table id before the course id, the reverse of this method's parameter
     * order.
     */
    override suspend fun getReviewLiveRightCount(
        courseId: Int,
        courseTableId: Int
    ): HttpResponse<LiveRightCountResponse> =
        courseApi.getReviewLiveRightCount(UserConstants.userInfo.uid, courseTableId, courseId)

    /**
     * The `Field` annotations on this override are not read by Retrofit; the values are passed
     * positionally to `CourseApi`, which defines the actual form fields.
     */
    override suspend fun courseBookInfoRequest(
        @Field("uid") uid: String,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int,
        @Field("openTime") openTime: Long
    ): CourseBookDto? = ExceptionUtil.catchBusinessException(
        courseApi.courseBookInfoRequest(uid, cTableId, courseId, openTime)
    ).data

    /**
     * Like `courseBookInfoRequest`, it returns only the data after the business check, or null.
     */
    override suspend fun courseLiveInfoRequest(
        @Field("uid") uid: String,
        @Field("cTableId") cTableId: Int,
        @Field("courseId") courseId: Int
    ): CourseLiveInfoDto? = ExceptionUtil.catchBusinessException(
        courseApi.courseLiveInfoRequest(uid, cTableId, courseId)
    ).data

    /**
     * Thirteen values are forwarded in order, and the ids arrive as strings rather than ints.
     */
    override suspend fun liveUserSpeakReply(
        uid: String,
        cTableId: String,
        courseId: String,
        content: String,
        prompt: String,
        sessionId: String,
        questionId: String,
        roomId: String,
        requestId: String,
        packageId: Int,
        nodeId: Int,
        identifyContent: String,
        evaluateRequestId: String,
        @Field("askAge") askAge: Boolean
    ): HttpResponse<LiveUserSpeakReply> =
        courseApi.liveUserSpeakReply(
            uid,
            cTableId,
            courseId,
            content,
            prompt,
            sessionId,
            questionId,
            roomId,
            requestId,
            packageId,
            nodeId,
            identifyContent,
            evaluateRequestId
        )

    /**
     * Forwards the uid and request id and returns the raw response.
     */
    override suspend fun loopLiveInfo(uid: String, requestId: String): HttpResponse<LiveLoopInfo> =
        courseApi.loopLiveInfo(uid, requestId)

    /**
     * Returns the room's record data after the business check, or null when none is present.
     */
    override suspend fun courseGetLiveRecordRequest(
        @Field("uid") uid: String,
        @Field("roomId") roomId: String
    ): LiveCourseRootRecordDto? = ExceptionUtil.catchBusinessException(
        courseApi.courseLiveRecordInfoRequest(uid, roomId)
    ).data

    /**
     * The data read is thrown away, so the call matters only for the request and for what
     * `catchBusinessException` does with the response.
     */
    override suspend fun courseUploadLiveRecordRequest(
        uid: String,
        roomId: String,
        status: Int,
        reportRecord: String,
        reportTime: Long
    ) {
        ExceptionUtil.catchBusinessException(
            courseApi.courseUploadLiveRecordInfoRequest(uid, roomId, status, reportRecord, reportTime)
        ).data
    }

    /**
     * The wrapped response is not returned; the method only completes or propagates what the check
     * does.
     */
    override suspend fun courseAgainClean(
        uid: String,
        roomId: String
    ) {
        ExceptionUtil.catchBusinessException(
            courseApi.courseAgainClean(uid, roomId)
        )
    }

    /**
     * Same pattern as `courseAgainClean`, narrowed to a single session and question.
     */
    override suspend fun questionAgainClean(
        uid: String,
        roomId: String,
        sessionId: Int,
        questionId: Int
    ) {
        ExceptionUtil.catchBusinessException(
            courseApi.questionAgainClean(uid, roomId, sessionId, questionId)
        )
    }

    /**
     * Returns the whole checked response as `Any`, not its data field as most other checked calls
     * do.
     */
    override suspend fun attendanceReport(
        uid: String,
        courseId: Int,
        cTableId: Int
    ): Any = ExceptionUtil.catchBusinessException(
        courseApi.attendanceReport(uid, courseId, cTableId)
    )

    /**
     * The report time is an `Int` here, unlike the `Long` timestamps used by the other report
     * calls.
     */
    override suspend fun reportEnterOrOut(
        uid: String,
        roomId: String,
        reportTime: Int,
        recordType: Int
    ): HttpResponse<Any> =
        courseApi.reportEnterOrOut(uid, roomId, reportTime, recordType)

    /**
     * Returns the checked data, which may be null.
     */
    override suspend fun reportSatisfaction(
        attitude: Int,
        courseId: Int,
        uid: String
    ): Any? = ExceptionUtil.catchBusinessException(
        courseApi.reportSatisfaction(attitude, courseId, uid)
    ).data

    /**
     * Forwards the five values in order with `ts` as a `Long`.
     */
    override suspend fun reportAttendEnterOrOut(
        uid: String,
        courseTableID: Int,
        courseID: Int,
        attendType: Int,
        ts: Long
    ): HttpResponse<Any> =
        courseApi.reportAttendEnterOrOut(uid, courseTableID, courseID, attendType, ts)

    /**
     * A positional forward of eight values; the raw response is returned unchanged.
     */
    override suspend fun reportInteract(
        uid: String,
        roomId: String,
        requestId: String,
        cTableId: Int,
        courseId: Int,
        sessionId: Int,
        questionId: Int,
        recordType: Int
    ): HttpResponse<Any> =
        courseApi.reportInteract(
            uid,
            roomId,
            requestId,
            cTableId,
            courseId,
            sessionId,
            questionId,
            recordType
        )

    /**
     * The body is sent as already-built text; `reportQuestionMonitor` below is one caller that
     * builds it.
     */
    override suspend fun reportLiveCourseInfo(requestBody: String): HttpResponse<Any> =
        courseApi.reportLiveCourseInfo(requestBody)

    /**
     * Goes out through the live-course info report: the event and its ids are put into one JSON
     * reportBody, with data (already JSON text) kept as a string field.
     */
    override suspend fun reportQuestionMonitor(
        event: String,
        interactId: String,
        courseId: Int,
        courseTableId: Int,
        roomId: String,
        data: String
    ): HttpResponse<Any> =
        courseApi.reportLiveCourseInfo(
            Gson().toJson(
                linkedMapOf(
                    "event" to event,
                    "interactId" to interactId,
                    "courseId" to courseId,
                    "courseTableId" to courseTableId,
                    "roomId" to roomId,
                    "data" to data
                )
            )
        )

    /**
     * Unpacks the playback record into twenty separate fields after the uid, in a fixed order that
     * must match `CourseApi.reportLocalVideoStreamRecord`.
     */
    override suspend fun reportLocalVideoStreamRecord(
        uid: String,
        playBackModel: LiveCoursePlaybackInteractRecordDto
    ): HttpResponse<Any> =
        courseApi.reportLocalVideoStreamRecord(
            uid,
            playBackModel.requestId,
            playBackModel.cTableId,
            playBackModel.questionId,
            playBackModel.roomId,
            playBackModel.courseId,
            playBackModel.rollCallQuestionId,
            playBackModel.mainPlayerTime,
            playBackModel.realTime,
            playBackModel.customerAudioUrl,
            playBackModel.customerVideoUrl,
            playBackModel.feedBackUrl,
            playBackModel.feedBackGptUrl,
            playBackModel.mainTeacherUrl,
            playBackModel.coursewareUrl,
            playBackModel.listenUrl,
            playBackModel.playbackReportType,
            playBackModel.feedbackType,
            playBackModel.listenDuration,
            playBackModel.customerVideoDuration,
            playBackModel.evaluateRequestId
        )

    /**
     * Sends exactly the same fields in the same order as the non-V3 call, only to the V3 endpoint.
     */
    override suspend fun reportLocalVideoStreamRecordV3(
        uid: String,
        playBackModel: LiveCoursePlaybackInteractRecordDto
    ): HttpResponse<Any> =
        courseApi.reportLocalVideoStreamRecordV3(
            uid,
            playBackModel.requestId,
            playBackModel.cTableId,
            playBackModel.questionId,
            playBackModel.roomId,
            playBackModel.courseId,
            playBackModel.rollCallQuestionId,
            playBackModel.mainPlayerTime,
            playBackModel.realTime,
            playBackModel.customerAudioUrl,
            playBackModel.customerVideoUrl,
            playBackModel.feedBackUrl,
            playBackModel.feedBackGptUrl,
            playBackModel.mainTeacherUrl,
            playBackModel.coursewareUrl,
            playBackModel.listenUrl,
            playBackModel.playbackReportType,
            playBackModel.feedbackType,
            playBackModel.listenDuration,
            playBackModel.customerVideoDuration,
            playBackModel.evaluateRequestId
        )

    /**
     * The two clears run one after the other, both with the current uid; if the first call throws,
     * the second is never made.
     */
    override suspend fun clearRecord(roomId: String, courseId: Int, courseTableId: Int) {
        courseApi.clearAppRecord(UserConstants.userInfo.uid, roomId)
        courseApi.clearNetRecord(UserConstants.userInfo.uid, courseTableId, courseId)
    }

    /**
     * Although declared `suspend`, it returns as soon as the coroutine is launched, without
     * waiting for the request.
     */
    override suspend fun interactQuestionReport(
        cTableId: Int,
        courseId: Int,
        sessionId: Int,
        questionId: Int,
        roomId: String,
        requestId: String
    ) {
        // Fire-and-forget on its own IO scope; failures are only logged
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
            XLog.d("CourseDataRepo", "error -> ${throwable.message}")
        }).launch {
            // Read inside the coroutine, so this is the uid at the moment the request runs, not at
            // the moment the method was called.
            val uid = UserConstants.userInfo.uid
            courseApi.interactQuestionReport(
                uid,
                cTableId,
                courseId,
                sessionId,
                questionId,
                roomId,
                requestId
            )
        }
    }

    /**
     * The response is discarded and not passed through `catchBusinessException`, so only a thrown
     * exception reaches the caller.
     */
    override suspend fun otherQuestionReplyReport(
        uid: String,
        roomId: String,
        requestId: String,
        evaluateRequestId: String,
        cTableId: Int,
        courseId: Int,
        sessionId: Int,
        questionId: Int,
        voiceResult: String
    ) {
        courseApi.otherQuestionReplyReport(
            uid,
            roomId,
            requestId,
            evaluateRequestId,
            cTableId,
            courseId,
            sessionId,
            questionId,
            voiceResult
        )
    }

    /**
     * Like `otherQuestionReplyReport`, it sends the trophy count and discards the response.
     */
    override suspend fun uploadRealStudentScore(
        uid: String,
        cTableId: Int,
        courseId: Int,
        trophyNum: Int
    ) {
        courseApi.uploadRealStudentScore(
            uid,
            cTableId,
            courseId,
            trophyNum
        )
    }

    /**
     * Falls back to 0 when the response has no data: a reply with `trophyNum` 5 gives 5, and a
     * reply with null data gives 0.
     */
    override suspend fun getRealStudentScore(
        uid: String,
        cTableId: Int,
        courseId: Int
    ): Int = courseApi.getRealStudentScore(
        uid,
        cTableId,
        courseId
    ).data?.trophyNum ?: 0

    /**
     * Returns the context id, or an empty string when the data or the id is null, so callers get
     * text rather than null.
     */
    override suspend fun requestVideoTalkContext(
        uid: String,
        roomId: String,
        promptGroupId: Int,
        sessionId: Int,
        questionId: Int
    ): String = ExceptionUtil.catchBusinessException(
        courseApi.requestVideoTalkContext(uid, roomId, promptGroupId, sessionId, questionId)
    ).data?.contextId ?: ""

    /**
     * Forwards eleven values, the ids mostly as strings with `questionId` as an int, and returns
     * the checked data or null.
     */
    override suspend fun requestInteractV3Reply(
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
    ): QLiveInteractQuestionViewV3ReplyResponseBody? =
        ExceptionUtil.catchBusinessException(
            courseApi.requestInteractV3Reply(
                uid, cTableId, courseId, sessionId, questionId, roomId, content, requestId, promptGroupId, contextId, evaluateRequestId
            )
        ).data

    /**
     * Success means the checked response's code is exactly the string "0", so "0" gives true and
     * "1" or "00" gives false.
     */
    override suspend fun uploadHomeworkReport(
        @Field("uid") uid: String,
        @Field("courseId") courseId: Int,
        @Field("cTableId") cTableId: Int,
        @Field("homeworks") homeworks: String
    ): Boolean = ExceptionUtil.catchBusinessException(
        courseApi.uploadHomeworkReport(uid, courseId, cTableId, homeworks)
    ).code == "0"

    /**
     * Returns the active books data after the business check, or null when the reply has none.
     */
    override suspend fun getHomeWork(
        @Field("uid") uid: String,
        @Field("courseId") courseId: Int,
        @Field("cTableId") cTableId: Int
    ): ActiveBooksResultBody? = ExceptionUtil.catchBusinessException(
        courseApi.getHomeWork(uid, courseId, cTableId)
    ).data

}
