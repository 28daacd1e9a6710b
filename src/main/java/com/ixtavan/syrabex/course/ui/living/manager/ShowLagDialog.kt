/*
 * Shows the lag dialog if one is set; mContext must be a FragmentActivity, or the cast throws.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import androidx.fragment.app.FragmentActivity

internal suspend fun LiveCourseManager.showLagDialog() {
    mLiveCourseLagDialog?.apply {
        show(mContext as FragmentActivity)
    }
}
