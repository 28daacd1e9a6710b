/*
 * Routes each timer tick to the polling logic for the stored view's type. Each branch launches on
 * the view's lifecycleScope, reads the position on the main dispatcher and compares it with a time
 * stamp from the view's rule.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 开启一个Timer 猫豆播放时间: polls the video position and starts the question once playback is
 * within 100 ms of the rule's time stamp, for the view it was made for.
 */
class StartTimerTask private constructor(private val view: Any) : TimerTask() {
    /**
     * Only these four types can be stored, so the when in run always has a matching branch.
     */
    constructor(view: QLiveFollowEvaluateQuestionView) : this(view as Any)
    constructor(view: QLiveInteractFollowQuestionView) : this(view as Any)
    constructor(view: QLiveInteractQuestionView) : this(view as Any)
    constructor(view: QLiveOfflineInteractQuestionView) : this(view as Any)

    /**
     * If the view's lifecycleScope is null, nothing launches for that tick.
     */
    override fun run() {
        when (view) {
            is QLiveFollowEvaluateQuestionView -> runFollowEvaluate(view)
            is QLiveInteractFollowQuestionView -> runInteractFollow(view)
            is QLiveInteractQuestionView -> runInteract(view)
            is QLiveOfflineInteractQuestionView -> runOfflineInteract(view)
        }
    }

    /**
     * Hands this task to StartTimerRunTask so that it can cancel the task once the show time is
     * reached.
     */
    private fun runFollowEvaluate(view: QLiveFollowEvaluateQuestionView) {
        view.lifecycleScope?.launch {
            StartTimerRunTask(view, this@StartTimerTask).execute()
        }
    }

    private fun runInteractFollow(view: QLiveInteractFollowQuestionView) {
        view.lifecycleScope?.launch {
            withContext(Dispatchers.Main) {
                view.currentPosition = view.videoListener?.getCurrentPosition() ?: 0L
            }
            // Start the question once playback is within 100 ms of the rule's show time
            if (view.currentPosition > view.rule.showTimeStamp - 100 && view.currentPosition < view.rule.showTimeStamp + 100) {
                XLog.d("QLiveInteractFollowQuestionView", "currentPosition ${view.currentPosition}  rule.timeStamp: ${view.rule.showTimeStamp}")
                cancel()
                view.startQuestion()
            }
        }
    }

    /**
     * Matches on rule.timeStamp, whereas the two follow variants match on rule.showTimeStamp.
     */
    private fun runInteract(view: QLiveInteractQuestionView) {
        view.lifecycleScope?.launch {
            withContext(Dispatchers.Main) {
                view.currentPosition = view.videoListener?.getCurrentPosition() ?: 0
            }
            // Start the question once playback is within 100 of the rule's time stamp
            if (view.currentPosition > view.rule.timeStamp - 100 && view.currentPosition < view.rule.timeStamp + 100) {
                XLog.d("QLiveInteractQuestionView", "currentPosition ${view.currentPosition}  rule.timeStamp: ${view.rule.timeStamp}")
                // Cancelling before startQuestion stops further ticks, though ticks already
                // launched may still reach startQuestion.
                this@StartTimerTask.cancel()
                view.startQuestion()
            }
        }
    }

    /**
     * Uses the same timeStamp window as runInteract, so a timeStamp of 2000 matches positions 1901
     * to 2099. It also logs isFirstStart before starting.
     */
    private fun runOfflineInteract(view: QLiveOfflineInteractQuestionView) {
        view.lifecycleScope?.launch {
            withContext(Dispatchers.Main) {
                view.currentPosition = view.videoListener?.getCurrentPosition() ?: 0L
            }
            // Start the question once playback is within 100 ms of the rule's timestamp
            if (view.currentPosition > (view.rule.timeStamp - 100)
                && view.currentPosition < (view.rule.timeStamp + 100)) {
                XLog.d("QLiveOfflineInteractQuestionView", "currentPosition ${view.currentPosition}  rule.timeStamp: ${view.rule.timeStamp}")
                this@StartTimerTask.cancel()
                XLog.d("QLiveOfflineInteractQuestionView", "isStart ${view.isFirstStart.get()}")
                view.startQuestion()
            }
        }
    }
}
