/*
 * Question callbacks for DetectiveResultActivity: course info is read from the activity, and
 * showMagicStoneLottie reports the answer through the activity's view model on an IO coroutine,
 * then removes the question on the main thread. Removal follows a failed report as well as a
 * finished one, so a failed report does not leave the question showing. reportAudioFile does
 * nothing.
 */
package com.ixtavan.syrabex.course.ui

import androidx.lifecycle.lifecycleScope
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.question.interfaces.QuestionListenerAdapter
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetectiveResultActivityCreateQuestionViewListener(private val activity: DetectiveResultActivity, private val questionId: Int, private val question: Question) :
    QuestionListenerAdapter() {
    override fun getCourseInfoDto(): CourseInfoDto {
        return activity.mCourseInfoDto
    }

    override fun showMagicStoneLottie(
        selectErrorNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStoneLottie: Boolean,
        withBackground: Boolean,
        voiceInfo: List<VoiceInfoForReport>,
        statModel: QuestionStatModel?
    ) {
        // Reporting runs on IO. Any failure is logged with its stack trace, and the question is
        // then still removed on Main.
        activity.lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, it ->
            XLog.d(activity.TAG, "reportQuestion error ${it.stackTraceToString()}")
            // The failed coroutine can no longer switch context, so removal is launched as a new
            // Main coroutine in the same lifecycle scope.
            activity.lifecycleScope.launch(Dispatchers.Main) { activity.removeQuestion() }
        }) {
            // The third count argument is 3 - selectErrorNumber, so one wrong selection reports 2
            // and three report 0.
            activity.viewModel.reportQuestion(questionId, question.qTypeId, 3 - selectErrorNumber, voiceResult,
                voiceUrl, requestId, score, learnDuration, "80",
                activity.mCourseInfoDto.courseTableId, voiceInfo = ArrayList<VoiceInfoForReport>())
            // Removal waits until reportQuestion has returned.
            withContext(Dispatchers.Main) {
                activity.removeQuestion()
            }
        }
    }

    override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
    }
}
