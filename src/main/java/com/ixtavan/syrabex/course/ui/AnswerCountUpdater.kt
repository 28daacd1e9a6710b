/*
 * Shows the count of right answers in the review screen's label, formatted through a string
 * resource.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.syrabex.course.R

/**
 * 更新答题数
 */
class AnswerCountUpdater(private val activity: ReviewLiveCourseActivity, private val count: Int?) {

    fun update() {
        // Only live sessions update the label; otherwise it keeps its old text. A null count is
        // shown as "null".
        if (activity.isLive()) {
            activity.binding.reviewLiveAnswerCount.text =
                activity.getString(
                    R.string.review_live_right_answer_count,
                    count.toString()
                )
        }
    }
}
