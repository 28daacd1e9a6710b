/*
 * Runs one tick of the follow-evaluate start timer. It reads the video position on the main
 * dispatcher, and when that lies strictly within 100 of rule.showTimeStamp, it cancels the timer
 * task and starts the question.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartTimerRunTask(
    private val view: QLiveFollowEvaluateQuestionView,
    private val timer: StartTimerTask
) {
    suspend fun execute() {
        withContext(Dispatchers.Main) {
            StartTimerPositionUpdater(view).update()
        }

        if (view.currentPosition > view.rule.showTimeStamp - 100 && view.currentPosition < view.rule.showTimeStamp + 100) {
            XLog.d(
                "QLiveFollowEvaluateQuestionView",
                "currentPosition ${view.currentPosition}  rule.timeStamp: ${view.rule.showTimeStamp}"
            )
            timer.cancel()
            view.startQuestion()
        }
    }
}
