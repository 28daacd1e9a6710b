package com.ixtavan.syrabex.course.question.view.livecourse

internal fun QLiveH5InteractGameMainQuestionView.updateCurrentPosition() {
  // Falls back to 0 when no videoListener is set.
  currentPosition = videoListener?.currentPosition ?: 0L
}
