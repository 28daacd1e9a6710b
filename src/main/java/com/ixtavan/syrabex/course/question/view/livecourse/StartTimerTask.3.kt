package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 开启一个Timer 猫豆播放时间
 */
class StartTimerTask(private val view: QLiveInteractQuestionView) : TimerTask() {
    override fun run() {
        view.lifecycleScope?.launch {
            withContext(Dispatchers.Main) {
                // With no listener the position is 0, which only matches a timeStamp between -100
                // and 100, exclusive.
                view.currentPosition = view.videoListener?.getCurrentPosition() ?: 0
            }
            // Start the question once playback is within 100 of the rule's time stamp
            if (view.currentPosition > view.rule.timeStamp - 100 && view.currentPosition < view.rule.timeStamp + 100) {
                XLog.d("QLiveInteractQuestionView", "currentPosition ${view.currentPosition}  rule.timeStamp: ${view.rule.timeStamp}")
                // Cancel before starting, so later ticks still inside the window don't start the
                // question again.
                this@StartTimerTask.cancel()
                view.startQuestion()
            }
        }
    }
}
