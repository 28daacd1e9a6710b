package com.ixtavan.syrabex.course.question.view.livecourse

import java.util.TimerTask
import kotlinx.coroutines.launch

class StartTimerTask(private val view: QLiveFollowEvaluateQuestionView) : TimerTask() {
    override fun run() {
        // The timer thread only launches; nothing runs when lifecycleScope is null.
        view.lifecycleScope?.launch {
            StartTimerRunTask(view, this@StartTimerTask).execute()
        }
    }
}
