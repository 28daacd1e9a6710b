/*
 * Completes a scrub: after the player moves, it clears isSeeking, notifies the question view, then
 * rebuilds the question that the view model picks for the new position.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import kotlinx.coroutines.delay

internal suspend fun ReviewLiveCourseActivity.handleSeekEnd(position: Int) {
    XLog.d(TAG, "seekBeforeTime : ${poemPlayer.currentPosition}")
    // When the target already equals the player position, there is no wait; otherwise it polls
    // every 50 ms while the position still equals seekBeforeTime.
    if (position != poemPlayer.currentPosition.toInt()) {
        // Wait until the player has actually moved away from the pre-seek position
        while (seekBeforeTime == poemPlayer.currentPosition) {
            XLog.d(TAG, "video position same : ${poemPlayer.currentPosition}")
            delay(50)
        }
        XLog.d(TAG, "video position 222: ${poemPlayer.currentPosition}")
    }
    isSeeking = false
    (questionView as? IVideoScurbListener)?.onScrubStop(position)
    removeQuestionView()
    currentQuestion = viewModel.nextWhenSeekEnd(position)
    createQuestionView(false, 0)

    XLog.d(TAG, "onSeekEnd222222:$position  video position : ${poemPlayer.currentPosition}")
}
