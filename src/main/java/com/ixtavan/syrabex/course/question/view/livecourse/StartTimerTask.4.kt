package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartTimerTask(private val view: QLiveOfflineInteractQuestionView) : TimerTask() {
    override fun run() {
        view.lifecycleScope?.launch {
            withContext(Dispatchers.Main) {
                // The position is read on Main, and a missing listener reads as 0.
                view.currentPosition = view.videoListener?.getCurrentPosition() ?: 0L
            }
            // Start the question once playback is within 100 ms of the rule's timestamp
            if (view.currentPosition > (view.rule.timeStamp - 100)
                && view.currentPosition < (view.rule.timeStamp + 100)) {
                XLog.d("QLiveOfflineInteractQuestionView", "currentPosition ${view.currentPosition}  rule.timeStamp: ${view.rule.timeStamp}")
                // Cancelling means startQuestion runs once. The bounds are exclusive: timeStamp
                // 5000 matches 4901–5099.
                this@StartTimerTask.cancel()
                XLog.d("QLiveOfflineInteractQuestionView", "isStart ${view.isFirstStart.get()}")
                view.startQuestion()
            }
        }
    }
}
