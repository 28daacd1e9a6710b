/*
 * Starts the replay questions: takes the next question from the view model, requests auth from the
 * network, then builds the question view.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View

/**
 * 初始化答题视图
 */
class ReviewQuestionSetup constructor(private val activity: ReviewLiveCourseActivity, private val live: Boolean){

    fun setup() {
        activity.currentQuestion = activity.viewModel.next()
        activity.viewModel.getAuthFromNet()

        activity.createQuestionView(false, 0)

        // The item group is shown only for live sessions; otherwise its visibility is left
        // unchanged.
        if (live) {
            activity.binding.reviewLiveItemGroup.visibility = View.VISIBLE
        }
    }
}
