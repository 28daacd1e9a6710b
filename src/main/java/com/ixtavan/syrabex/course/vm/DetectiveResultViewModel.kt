/*
 * Holds the data behind a detective result screen and reports the answers given on it.
 * getOpusPageInfo must run after mCourseInfoDto is set. It stores the session and the opus
 * question list, which findQuestion and createWebPictureParams then read, and posts the response
 * to opusPageInfoLivedata. reportQuestion suspends until a report has been attempted. Without a
 * recording it reports at once; otherwise it uploads the recording through OssManager and reports
 * from the upload callback. reportInternal picks the repository call by question type and sends
 * the course id set by setCourseInfo.
 */
package com.ixtavan.syrabex.course.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.DetectiveResultResponse
import com.ixtavan.syrabex.course.data.vo.OpusQuestion
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.oss.OssManager
import com.ixtavan.user.UserConstants
import com.google.gson.Gson

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetectiveResultViewModel : ViewModel() {
    companion object {
        const val TAG = "DetectiveResultViewModel"
        const val DETECTIVE_PLAY_STATE_DEFAULT = 0
        const val DETECTIVE_PLAY_STATE_PLAY_USER = 1
        const val DETECTIVE_PLAY_STATE_PLAY_PICTURE = 2
        const val DETECTIVE_PLAY_STATE_RECORD = 3
        const val DETECTIVE_PLAY_STATE_DATA_CHANGE = 4
    }

    /**
     * Must be assigned before getOpusPageInfo, which reads its courseTableId; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mCourseInfoDto: CourseInfoDto
    var opusPageInfoLivedata = MutableLiveData<DetectiveResultResponse>()
    /**
     * Meant to hold the DETECTIVE_PLAY_STATE_ values from the companion; nothing in this class
     * posts to it.
     */
    var playState = MutableLiveData<Int>()
    /**
     * Starts as an empty Session and is replaced by getOpusPageInfo. findQuestion searches its
     * questionList and reportQuestion reads its sessionId, so both see the default until that
     * call.
     */
    private var session = Session()
    private var opusPageInfo: List<OpusQuestion> = mutableListOf()
    /**
     * courseId is sent with both kinds of report in reportInternal, while courseTitle only serves
     * to find the cached course on the upload path; they stay 0 and empty until setCourseInfo.
     */
    private var courseId: Int = 0
    private var courseTitle: String = ""

    fun setCourseInfo(courseId: Int, courseTitle: String) {
        this.courseId = courseId
        this.courseTitle = courseTitle
    }

    suspend fun getOpusPageInfo(session: Session) {
        // Stored before the request, so the session is replaced even when the request yields no
        // data.
        this.session = session
        val response = ExceptionUtil.catchBusinessException(
            CourseDataRepo.instance.getOpusPage(session.sessionId, mCourseInfoDto.courseTableId)
        )

        // A missing body or question list leaves an empty list, so createWebPictureParams then
        // yields no urls; the nullable data itself is still posted as is.
        opusPageInfo = (response.data?.opusQuestions) ?: mutableListOf()
        // postValue lets this suspend function run off the main thread, and observers may receive
        // null.
        opusPageInfoLivedata.postValue(response.data)
    }

    /** Returns the matching question of the current session, or an empty one if none matches. */
    fun findQuestion(questionId: Int): Question {
        // With duplicate ids, the first question in list order wins.
        return session.questionList.firstOrNull {
            return@firstOrNull it.questionId == questionId
        } ?: Question()
    }

    fun createWebPictureParams(): String {
        val gson = Gson()
        // Builds one entry per opus question in the same order, and a null or empty voiceUrl
        // becomes an empty string; for example, urls ["a.wav", null] map to ["a.wav", ""].
        var params = DetectiveResultPictureModel(opusPageInfo.map {
            val voiceUrl = it.voiceUrl
            if (voiceUrl.isNullOrEmpty()) "" else voiceUrl
        }.toMutableList())
        return gson.toJson(params)
    }

    suspend fun reportQuestion(
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        voiceResult: String?,
        voiceUrl: String?,
        requestId: String?,
        score: Int,
        learnDuration: Long,
        phaseTypeId: String?,
        cTableId: Int,
        voiceInfo: List<VoiceInfoForReport> = mutableListOf()
    ): Boolean {
        // Each path here resumes with true, either after reportInternal returns or from the
        // exception handler when it throws, so the result marks that reporting finished rather
        // than that it succeeded.
        return suspendCoroutine { cont ->
            val sessionId = session.sessionId
            val uid = UserConstants.userInfo.uid
            var createOssDir: String? = null
            // With no recording there is nothing to upload, so the report (with any voiceInfo)
            // goes out at once.
            if (voiceUrl.isNullOrEmpty()) {
                viewModelScope.launch(Dispatchers.IO + ReportQuestionExceptionHandler(
                    CoroutineExceptionHandler.Key,
                    cont
                )) {
                    reportInternal(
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
                        voiceInfo
                    )
                    cont.resume(true)
                }
            } else {
                val courseCache = CourseManagerV3.getCourseFromCache(courseTitle)
                // This local courseId only names the upload folder and shadows the field; the
                // reports still send the field set by setCourseInfo.
                val courseId =
                    courseCache?.courseModel?.courseId ?: 0 //todo:怎么样消除courseId可能为0的可能？
                XLog.d(TAG, "uploadToOss courseId: $courseId")
                if (!voiceUrl.isNullOrEmpty()) {
                    // For example, userId 7, courseId 12 and time 5000 give
                    // ops_audio/7/12_5000/audio.wav; the millisecond stamp keeps repeated uploads
                    // by the same user apart.
                    createOssDir =
                        "ops_audio/${UserConstants.userInfo.userId}/${courseId}_${System.currentTimeMillis()}/audio.wav"
                    OssManager.instance.uploadToOss(createOssDir, voiceUrl, object :
                        OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                        override fun onSuccess(
                            request: PutObjectRequest?,
                            result: PutObjectResult?
                        ) {
                            XLog.d(TAG, "upload oss success")
                            viewModelScope.launch(Dispatchers.IO + OnSuccessExceptionHandler(
                                CoroutineExceptionHandler.Key,
                                cont
                            )) {
                                // Sends the object key in place of the caller's voiceUrl, so the
                                // report points at the uploaded copy.
                                reportInternal(
                                    sessionId,
                                    uid,
                                    questionId,
                                    qTypeId,
                                    stoneVal,
                                    voiceResult,
                                    createOssDir,
                                    requestId,
                                    score,
                                    learnDuration,
                                    phaseTypeId,
                                    cTableId,
                                    voiceInfo
                                )
                                cont.resume(true)
                            }
                        }

                        override fun onFailure(
                            request: PutObjectRequest?, clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {

                            XLog.d(
                                TAG,
                                "upload oss onFailure $request  $clientException  $serviceException"
                            )
                            viewModelScope.launch(Dispatchers.IO + OnFailureExceptionHandler(
                                CoroutineExceptionHandler.Key,
                                cont
                            )) {
                                // Runs even though the upload failed, still sending createOssDir
                                // as the url. It passes no voiceInfo, so reportInternal uses its
                                // empty default list.
                                reportInternal(
                                    sessionId,
                                    uid,
                                    questionId,
                                    qTypeId,
                                    stoneVal,
                                    voiceResult,
                                    createOssDir,
                                    requestId,
                                    score,
                                    learnDuration,
                                    phaseTypeId,
                                    cTableId
                                )
                                cont.resume(true)
                            }
                        }

                    })
                }
            }
        }
    }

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
        voiceInfo: List<VoiceInfoForReport> = mutableListOf()
    ) {
        // Subtracting the negative of the current epoch second adds it, so learnDuration 30 at
        // second 1000 gives 1030.
        val currentDuring = learnDuration - (0 - System.currentTimeMillis() / 1000)
        // A learnDuration of 0 is sent as -1 instead of the sum.
        val resultDuring = if (learnDuration == 0L) -1L else currentDuring
        XLog.d(TAG, "DURING = $resultDuring")
        // Types 504 and 505 go to reportMultiAudio with voiceInfo and without voiceResult,
        // voiceUrl or requestId; every other type goes to report without voiceInfo. In both calls,
        // null strings are sent as empty strings.
        if (qTypeId == 504 || qTypeId == 505) {
            ExceptionUtil.catchBusinessException(
                CourseDataRepo.instance.reportMultiAudio(
                    sessionId,
                    uid ?: "",
                    questionId,
                    qTypeId,
                    stoneVal,
                    score,
                    resultDuring,
                    phaseTypeId ?: "",
                    cTableId,
                    courseId,
                    voiceInfo
                )
            )
        } else {
            ExceptionUtil.catchBusinessException(
                CourseDataRepo.instance.report(
                    sessionId,
                    uid ?: "",
                    questionId,
                    qTypeId,
                    stoneVal,
                    voiceResult ?: "",
                    voiceUrl ?: "",
                    requestId ?: "",
                    score,
                    resultDuring,
                    phaseTypeId ?: "",
                    cTableId,
                    courseId
                )
            )
        }
    }
}
