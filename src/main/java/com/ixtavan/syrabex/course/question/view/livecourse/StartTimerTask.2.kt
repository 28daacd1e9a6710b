package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartTimerTask(private val view: QLiveInteractFollowQuestionView) : TimerTask() {
    override fun run() {
        view.lifecycleScope?.launch {
            // The player position is read on Main. A missing listener gives 0, which matches only
            // when showTimeStamp is between -100 and 100.
            withContext(Dispatchers.Main) {
                view.currentPosition = view.videoListener?.getCurrentPosition() ?: 0L
            }
            // Start the question once playback is within 100 ms of the rule's show time
            if (view.currentPosition > view.rule.showTimeStamp - 100 && view.currentPosition < view.rule.showTimeStamp + 100) {
                XLog.d("QLiveInteractFollowQuestionView", "currentPosition ${view.currentPosition}  rule.timeStamp: ${view.rule.showTimeStamp}")
                // Cancelling stops later runs of this timer task before the question starts.
                cancel()
                view.startQuestion()
            }
        }
    }
}
