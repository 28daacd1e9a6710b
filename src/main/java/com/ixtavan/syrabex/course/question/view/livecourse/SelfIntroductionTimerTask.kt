/*
 * Polls the live video position from the java.util.Timer thread. Once the position is within 100
 * of the rule's timeStamp, it starts the self-introduction question and cancels itself.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelfIntroductionTimerTask(private val view: QLiveSelfIntroductionQuestionView) : TimerTask() {
    override fun run() {
        view.lifecycleScope?.launch {
            // The position is read on the main dispatcher and stored on the view before the range
            // check runs.
            withContext(Dispatchers.Main){
                view.currentPosition = view.videoListener?.getCurrentPosition() ?: 0
            }
            // 直播的当前时间与题目出现的时间相差不到 100 时开始答题
            if (view.currentPosition > view.rule.timeStamp - 100 && view.currentPosition < view.rule.timeStamp + 100) {
                XLog.d("QLiveSelfIntroductionQuestionView", "currentPosition ${view.currentPosition}  rule.timeStamp: ${view.rule.timeStamp}")
                // With timeStamp 30000, position 29950 matches but 30100 does not.
                this@SelfIntroductionTimerTask.cancel()
                view.startQuestion()
            }
        }

    }

}
