/*
 * Shows the right-answer count in its label, but only while the activity is live; a null count
 * prints as null.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.syrabex.course.R

internal fun ReviewLiveCourseActivity.showRightAnswerCount(count: Int?) {
    if (!this.isLive()) return

    binding.reviewLiveAnswerCount.text =
        getString(R.string.review_live_right_answer_count, "${count}")
}
