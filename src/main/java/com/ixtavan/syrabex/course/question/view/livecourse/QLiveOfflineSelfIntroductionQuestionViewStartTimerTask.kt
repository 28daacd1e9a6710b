/*
 * Polls the video playback position on each timer tick and starts the question once it reaches the
 * rule's timestamp; the position is read on the main thread inside a lifecycle-scoped coroutine.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  @Description:  计时器task
 */
class  QLiveOfflineSelfIntroductionQuestionViewStartTimerTask(private val view: QLiveOfflineSelfIntroductionQuestionView): TimerTask() {

    override fun run() {
        view.lifecycleScope?.launch {
            withContext(Dispatchers.Main) {
                // With no listener the position is 0, which only matches a rule timestamp strictly
                // between -100 and 100.
                view.currentPosition = view.videoListener?.getCurrentPosition() ?: 0L
            }
            // Start the question once playback is within 100 of the rule timestamp
            if (view.currentPosition > view.rule.timeStamp-100 && view.currentPosition < view.rule.timeStamp + 100) {
                XLog.d("QLiveOfflineSelfIntroductionQuestionView", "currentPosition " +  view.currentPosition + "  rule.timeStamp: " + view.rule.timeStamp)
                // Stops later scheduled runs of this task.
                this@QLiveOfflineSelfIntroductionQuestionViewStartTimerTask.cancel()
                XLog.d("QLiveOfflineSelfIntroductionQuestionView","isStart "+ view.isFirstStart.get())

                view.startQuestion()

            }
        }
    }
}
