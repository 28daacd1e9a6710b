/*
 * Suspend block that reports the result of one interaction attempt. A correct attempt is packed,
 * together with its ids, URLs and timing, into a playback interaction record and given to the
 * view's correctFinishedOnce. A wrong attempt only triggers the view's reportOnceIntraceError, and
 * none of the other captured values are used.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import kotlinx.coroutines.CoroutineScope

internal class QLiveFollowEvaluateQuestionView527ReportOnceIntraceSuspend(
    private val correct: Boolean,
    private val tempRequestId: String,
    private val view: QLiveFollowEvaluateQuestionView527,
    private val rollCallQuestionId: Int,
    private val feedBackUrl: String,
    private val listenerUrl: String,
    private val feedbackType: Int,
    private val listenerDuration: Long,
    private val eRequestId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        XLog.d(
            "QBaseLiveInteractQuestionView",
            "reportOnceIntrace $correct"
        )
        if (correct) {
            // Ids that can't be read fall back to placeholders. With no qListener, cTableId and
            // classId become -1 and roomId becomes an empty string. With no videoListener,
            // questionPosition becomes -1L. source is always 4, and the listener URL is stored as
            // kaptchaUrl.
            view.correctFinishedOnce(
                LiveCoursePlaybackInteractRecordDto(
                    questionRequestId = tempRequestId,
                    cTableId = view.qListener?.getCourseInfoDto()?.courseTableId ?: -1,
                    questionId = view.questionV3.questionId,
                    roomId = view.qListener?.getCourseInfoDto()?.roomId.orEmpty(),
                    classId = view.qListener?.getCourseId() ?: -1,
                    rollCallQuestionId = rollCallQuestionId,
                    questionPosition = view.videoListener?.currentPosition ?: -1L,
                    audioUrl = LiveCourseReporter.reportLiveInfo.userAudio,
                    teacherVideoUrl = view.sessionV3.sessionBody.teacherVideoUrl,
                    coursewareUrl = view.sessionV3.sessionBody.coursewareVideoUrl,
                    feedbackUrl = feedBackUrl,
                    source = 4,
                    kaptchaUrl = listenerUrl,
                    feedbackType = feedbackType,
                    duration = listenerDuration,
                    eRequestId = eRequestId
                )
            )
        } else {
            // The error path gets no details about the attempt.
            view.reportOnceIntraceError()
        }
    }
}
