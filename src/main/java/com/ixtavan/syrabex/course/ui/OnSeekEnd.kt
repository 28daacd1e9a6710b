/*
 * Finishes a user scrub in three steps. It waits for the player to leave its pre-seek position,
 * then tells a scrub-listening question view that the scrub stopped. Last, it swaps in the
 * question the view model picks for the new position.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener

import kotlinx.coroutines.delay

/**
 * 当用户拖动结束，准备跳到对应的题目时，调用该函数
 */
suspend fun onSeekEnd(activity: ReviewLiveCourseActivity, position: Int) {
    XLog.d(activity.TAG, "seekBeforeTime : ${activity.poemPlayer.currentPosition}")
    if (position != activity.poemPlayer.currentPosition.toInt()) {
        // Polls every 50 ms while the player still reports the position saved before seeking. The
        // wait is skipped when the target already equals the current position.
        while (activity.seekBeforeTime == activity.poemPlayer.currentPosition) {
            XLog.d(activity.TAG, "video position same : ${activity.poemPlayer.currentPosition}")
            delay(50)
        }
        XLog.d(activity.TAG, "video position 222: ${activity.poemPlayer.currentPosition}")
    }

    activity.isSeeking = false

    //拖拽结束后 需要通知主动停止监听的题目
    activity.questionView?.let {
        if (it is IVideoScurbListener) {
            it.onScrubStop(position)
        }
    }
    activity.removeQuestionView()
    activity.currentQuestion = activity.viewModel.nextWhenSeekEnd(position)
    activity.createQuestionView(false, 0)
    XLog.d(activity.TAG, "onSeekEnd222222:$position  video position : ${activity.poemPlayer.currentPosition}")
}
