/*
 * Handles the two choices on the surprise notice; both advance the view model through next().
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.syrabex.course.question.view.SurpriseNoticeLayout

internal class SurpriseActionListener constructor(private val activity: PhaseActivity) :
  SurpriseNoticeLayout.ActionListener {
  override fun onSkipSurprise() {
    // Skipping moves to the following session and sets the question position to -1 before next()
    // runs; viewing leaves both positions unchanged.
    activity.phaseViewModel.currentSessionPosition++
    activity.phaseViewModel.currentQuestionPosition = -1
    activity.phaseViewModel.next()
  }

  override fun onViewSurprise() {
    activity.phaseViewModel.next()
  }
}
