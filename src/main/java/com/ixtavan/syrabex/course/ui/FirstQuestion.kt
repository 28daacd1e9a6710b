/*
 * Starts the question flow: takes the next question, requests auth, builds its view, and shows the
 * item group when live.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View

internal fun ReviewLiveCourseActivity.prepareFirstQuestion(live: Boolean) {
    this.currentQuestion = this.viewModel.next()
    this.viewModel.getAuthFromNet()
    this.createQuestionView(false, 0)
    if (live) binding.reviewLiveItemGroup.visibility = View.VISIBLE
}
