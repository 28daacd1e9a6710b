/*
 * Backs a reading-works section page: onLoadData fetches the page DTO for pageSession and
 * courseInfoDto, and onResume refetches it on every resume. findQuestion searches phaseList and
 * records the matching session and its index, which reportQuestion then reads. reportQuestion
 * suspends the caller until an answer report finishes, first uploading the local audio to OSS when
 * a path is given. reportInternal sends statistics, then either a multi-audio or a single answer
 * report through CourseDataRepo. leavePage pushes a one-flag Status to observers so the page can
 * close.
 */
package com.ixtavan.syrabex.course.ui.section.works

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.PhaseInfo
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.section.works.dto.PhaseReadWorksSectionPageDto
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.oss.OssManager
import com.ixtavan.user.UserConstants

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhaseReadWorksSectionViewModel : BaseViewModel<PhaseReadWorksSectionPageDto>() {

    companion object {
        const val TAG = "PhaseReadWorksSectionQuestionViewModel"
    }

    /**
     * 用于离开页面
     */

    private val _leavePageStatus = MutableLiveData<Status>()
    /**
     * Exposed read-only so that only leavePage can emit a value.
     */
    val leavePageStatus: LiveData<Status> = _leavePageStatus

    /**
     * viewSurprise carries the caller's choice of whether to show the surprise after leaving.
     */
    data class Status(val viewSurprise: Boolean)

    fun leavePage(viewSupriseAfterLeave: Boolean) {
        _leavePageStatus.value = Status(viewSupriseAfterLeave)
    }

    /**
     * Set by onLoadData on every load or reload, so it holds the most recent response data.
     */
    var mPageData: PhaseReadWorksSectionPageDto? = null
    var courseId = 0
    /**
     * pageSession supplies the id used to load the page, while session is the one findQuestion
     * last matched and the one reportQuestion reports against.
     */
    var pageSession = Session()
    var session = Session()
    var hasSurprise = false
    /**
     * Index within the matched phase's own sessionList, not a position across all phases; stays -1
     * until a question is found.
     */
    var sessionIndex = -1
    var courseInfoDto = CourseInfoDto()
    var courseTitle = ""

    var phaseList: List<PhaseInfo>? = ArrayList()

    /**
     * Returns the first question with this id, scanning phases, then sessions, then questions in
     * list order. On a match it overwrites session and sessionIndex before returning. If nothing
     * matches, or phaseList is null, it returns a new Question() and leaves both fields as they
     * were. Call it before reportQuestion so the report uses the right session.
     */
    fun findQuestion(questionId: Int): Question {
        phaseList?.forEach {
            it.sessionList.forEachIndexed { index, sessionInfo ->
                sessionInfo.questionList.forEach { question ->
                    if (question.questionId == questionId) {
                        session = sessionInfo
                        sessionIndex = index
                        return question
                    }
                }
            }
        }
        return Question()
    }

    suspend fun reportQuestion(
        questionId: Int, qTypeId: Int, stoneVal: Int,
        voiceResult: String?, voiceUrl: String?, requestId: String?,
        score: Int, learnDuration: Long,
        phaseTypeId: String?, cTableId: Int,
        voiceInfo: List<VoiceInfoForReport> = ArrayList(),
        questionStatModel: QuestionStatModel?
    ): Boolean {
        // Every path resumes with true, including a failed upload or report, so a caller cannot
        // tell success from failure by this result. The exception handlers resume too, so the
        // caller is never left suspended.
        return suspendCoroutine {
            // Captured before any asynchronous work, so a later findQuestion call does not change
            // the session this report uses.
            val sessionId = session.sessionId
            val uid = UserConstants.userInfo.uid
            // With no local audio path there is nothing to upload, so the answer (with any voice
            // segments) is reported straight away.
            if (voiceUrl.isNullOrEmpty()) {
                viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "reportQuestion error : " + throwable.stackTraceToString())
                    it.resume(true)
                }) {
                    reportInternal(
                        sessionId, uid, questionId, qTypeId, stoneVal,
                        voiceResult, voiceUrl, requestId, score, learnDuration, phaseTypeId, cTableId,
                        voiceInfo = voiceInfo, questionStatModel = questionStatModel
                    )
                    it.resume(true)
                }
            } else {
                // This local value shadows the courseId field and is used only in the OSS path. It
                // is looked up from the cache by courseTitle and is 0 if the course is not cached.
                var courseId = CourseManagerV3.getCourseFromCache(courseTitle)?.courseModel?.courseId ?: 0
                XLog.d(TAG, "uploadToOss courseId: $courseId")
                if (!voiceUrl.isNullOrEmpty()) {
                    //上传oss
                    val ossUrl =
                        "ops_audio/" + UserConstants.userInfo.userId + "/" + courseId + "_" + System.currentTimeMillis() + "/audio.wav"
                    // The callback runs outside the coroutine, so each branch launches its own
                    // coroutine to call the suspending reportInternal and then resumes the
                    // suspended caller.
                    OssManager.instance.uploadToOss(ossUrl, voiceUrl, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                            XLog.d(TAG, "upload oss success")
                            viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                                XLog.d(TAG, "reportInternal error : " + throwable.stackTraceToString())
                                it.resume(true)
                            }) {
                                // After a successful upload, the report carries the OSS key in
                                // place of the local file path.
                                reportInternal(
                                    sessionId,
                                    uid,
                                    questionId,
                                    qTypeId,
                                    stoneVal,
                                    voiceResult,
                                    ossUrl,
                                    requestId,
                                    score,
                                    learnDuration,
                                    phaseTypeId,
                                    cTableId,
                                    voiceInfo = voiceInfo,
                                    questionStatModel = questionStatModel
                                )
                                it.resume(true)
                            }
                        }

                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            XLog.d(
                                TAG,
                                "upload oss onFailure $request  $clientException  $serviceException"
                            )
                            // A failed upload is still reported, with the same OSS key, so the
                            // answer is not lost.
                            viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                                XLog.d(
                                    TAG,
                                    "reportInternal error : " + throwable.stackTraceToString()
                                )
                                it.resume(true)
                            }) {
                                reportInternal(
                                    sessionId,
                                    uid,
                                    questionId,
                                    qTypeId,
                                    stoneVal,
                                    voiceResult,
                                    ossUrl,
                                    requestId,
                                    score,
                                    learnDuration,
                                    phaseTypeId,
                                    cTableId,
                                    questionStatModel = questionStatModel
                                )
                                it.resume(true)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Null strings are sent as empty strings and a null uid as "". The courseId sent here is the
     * class field, not the cached id looked up in reportQuestion.
     */
    private suspend fun reportInternal(
        sessionId: Int,
        uid: String?,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        voiceResult: String?,
        voiceUrl: String?,
        requestId: String?,
        score: Int = 0,
        learnDuration: Long,
        phaseTypeId: String?,
        cTableId: Int,
        voiceInfo: List<VoiceInfoForReport>? = ArrayList(),
        questionStatModel: QuestionStatModel?
    ) {
        // 当前时间戳（秒）
        val now = System.currentTimeMillis() / 1000
        // 当前时间加上本次之前答题时长累加，learnDuration 为 0 时记为 -1
        val DURING = now - (0 - learnDuration)
        // With now at 1000 s and learnDuration 30, DURING is 1000 - (0 - 30) = 1030; with
        // learnDuration 0 the value sent is -1.
        val realDuring = if (learnDuration == 0L) -1 else DURING
        // 有统计数据时先上报统计
        if (questionStatModel != null) {
            // Runs before the answer report, and only when statistics are given.
            ExceptionUtil.catchBusinessException(CourseDataRepo.instance.reportStat(sessionId, uid ?: "", questionId, qTypeId, cTableId, courseId, questionStatModel))
        }
        XLog.d(TAG, "DURING = $realDuring")
        // These two type ids take the list of voice segments instead of a single voice result, URL
        // and request id.
        if (qTypeId == 504 || qTypeId == 505) {
            ExceptionUtil.catchBusinessException(CourseDataRepo.instance.reportMultiAudio(sessionId, uid ?: "", questionId, qTypeId, stoneVal, score, realDuring, phaseTypeId ?: "", cTableId, courseId, voiceInfo ?: ArrayList()))
        } else {
            ExceptionUtil.catchBusinessException(
                CourseDataRepo.instance.report(
                    sessionId, uid ?: "", questionId, qTypeId,
                    stoneVal, voiceResult ?: "", voiceUrl ?: "", requestId ?: "", score, realDuring,
                    phaseTypeId ?: "", cTableId, courseId
                )
            )
        }
    }

    /**
     * Loads the section using the page's session id and the course table id, so both must be set
     * before loadData runs.
     */
    override suspend fun onLoadData(): LoadDataWrapper<PhaseReadWorksSectionPageDto> {
        val result = ExceptionUtil.catchBusinessException(
            CourseDataRepo.instance.getReadWorksSection(
                pageSession.sessionId,
                courseInfoDto.courseTableId
            )
        )

        mPageData = result.data
        return LoadDataWrapper(LoadStatus.STATUS_LOAD_SUCCESS, mPageData)
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so returning to the page replaces mPageData with fresh data.
        loadData()
    }
}
