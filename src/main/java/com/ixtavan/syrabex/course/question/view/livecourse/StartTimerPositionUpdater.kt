/*
 * Copies the video listener's current position into the view's currentPosition, using 0 without a
 * listener.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

class StartTimerPositionUpdater(private val view: QLiveFollowEvaluateQuestionView) {
    suspend fun update() {
        view.currentPosition = view.videoListener?.getCurrentPosition()?.toLong() ?: 0
    }
}
