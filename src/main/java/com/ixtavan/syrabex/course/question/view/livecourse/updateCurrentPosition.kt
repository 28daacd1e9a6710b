/*
 * Stores the video listener's current position, or 0 when no listener is set.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

internal suspend fun QLiveH5InteractGameMainQuestionView.updateCurrentPosition() {
  currentPosition = videoListener?.getCurrentPosition() ?: 0L
}
